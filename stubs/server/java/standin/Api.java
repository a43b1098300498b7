/*
 * Serves the app's API from one JSON tree held in memory. The constructor first runs prepare to
 * fill the derived fields, then maps each path to a handler. Each handler reads and changes that
 * shared tree, and either returns a result or throws Fail with an error code. Logins come from the
 * at- and rt- entries that token writes to data.tokens, and agent checks them on every call that
 * needs a login.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import standin.StandInServer.Fail;
import standin.StandInServer.Req;
import standin.StandInServer.Route;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.StandInServer.str;

/**
 * The app's API (paths after /api/, as in HttpConstant): logins with SMS codes and tokens, lists
 * filtered and paged by the request's fields, and records of what the app saves, all kept in the
 * server's data. Sessions live in data.tokens and SMS codes in data.codes. Codes -7 mean an
 * expired or unknown token (the client then refreshes through auth/updateToken).
 */
class Api {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private final JsonObject data;

    Api(JsonObject data, Map<String, Route> r) {
        this.data = data;
        prepare();
        // 启动、协议、停服、版本
        r.put("startup/getStartupInfoByCityId", q -> {
            JsonObject s = data.getAsJsonObject("startup");
            return s != null && forCity(s, "cityId", q.s("cityId")) ? s : null;
        });
        r.put("sys/agreements/listFxjUpdate", q -> list("agreements"));
        r.put("cloud/system/sys/dict/child/list/STOP_RANGE", q -> list("stopRange"));
        r.put("appVersion/upgradeVersion", q -> data.get("version"));
        // 登录、注册、会话
        r.put("cloud/fxj/login/sendCaptcha", q -> sendCode(phone(q.s("mobile"))));
        r.put("cloud/fxj/login/passwordNew", this::passwordLogin);
        r.put("cloud/fxj/login/captchaNew", q -> codeLogin(q, true));
        r.put("cloud/fxj/login/wechatbind", q -> codeLogin(q, false));
        r.put("cloud/fxj/login/wechat", q -> {
            if (q.s("unionId").isEmpty()) throw new Fail(-1, "缺少微信信息");
            JsonObject a = find("agents", "unionId", q.s("unionId"));
            return a != null ? session(a, false) : wechatOnly(q);
        });
        r.put("auth/updateToken", this::refresh);
        r.put("agent/register/check/authCode", q -> org(q.s("orgCode"), q.s("referralCode")));
        r.put("agent/register/pwd", this::register);
        r.put("agent/register/wechat", this::register);
        r.put("agent/bind/wechat", q -> {
            JsonObject a = agent(q);
            bindWechat(a, q, q.s("nickName"));
            return session(a, false);
        });
        // 城市
        r.put("cloud/system/sysAdmRegion/applet/listAll", q -> list("cities"));
        r.put("sys/city/detail", q -> city(q.s("cityName").replaceAll("市$", "")));
        r.put("sys/list/county", q -> districts(q.s("code").isEmpty() ? q.s("CityId") : q.s("code")));
        r.put("Misc/citys", q -> object("body", list("provinces")));
        // 首页
        r.put("banner/queryBannerList", q -> filter("banners", "cityId", q.s("cityId")));
        r.put("pop/getCityIdPopInfo", q -> {
            JsonArray pops = filter("popups", "cityId", q.s("cityId"));
            return pops.size() > 0 ? pops.get(0) : null;
        });
        r.put("product/getFxjProductList", this::products);
        // 楼盘页（旧接口）：城市的业态、全部特色标签
        r.put("City/GetFormatTypeList", q -> {
            Set<String> types = new TreeSet<>();
            for (JsonObject p : each("products")) {
                if (q.s("CityId").equals(str(p, "showCityCode"))) types.add(str(p, "productTypeCode"));
            }
            JsonArray body = new JsonArray();
            for (String[] f : OLD_FORMATS) {
                if (types.contains(f[0])) {
                    JsonObject o = object("Id", f[1]);
                    o.addProperty("Name", f[2]);
                    body.add(o);
                }
            }
            return object("body", body);
        });
        r.put("Item/GetSellPointList", q -> {
            Set<String> points = new LinkedHashSet<>();
            for (JsonObject p : each("products")) points.addAll(sellPoints(p));
            JsonArray sub = new JsonArray();
            for (String point : points) {
                JsonObject o = object("Id", point);
                o.addProperty("Name", point);
                sub.add(o);
            }
            JsonObject group = object("TagName", "特色");
            group.add("SubList", sub);
            JsonArray body = new JsonArray();
            body.add(group);
            return object("body", body);
        });
        r.put("product/sharesCrossProductList", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : each("products")) {
                if ("1".equals(str(p, "spanCity")) && !str(p, "showCityCode").equals(q.s("showCityCode"))) out.add(p);
            }
            return out;
        });
        r.put("cloud/fxj/agent/getTabNew", this::tabs);
        r.put("ads/", q -> found(find("ads", "id", q.tail), "广告不存在"));
        r.put("product/hasZysq/", q -> "true".equals(str(find("products", "proCode", q.tail), "hasZysq")));
        r.put("product/detail/", q -> found(find("products", "proCode", q.tail), "楼盘不存在"));
        // 客户、佣金、我的
        r.put("customer/toker/agentTokerCusts", this::customers);
        r.put("cloud/commission/open/agent/commission/countTotal/", this::commission);
        r.put("wallet/balance", q -> {
            JsonObject a = agent(q);
            JsonObject o = copy(a, "balance", "usableBalance");
            o.addProperty("referralId", str(a, "agentId"));
            o.addProperty("referralType", str(a, "agentType"));
            o.addProperty("remark", "");
            return o;
        });
        r.put("agent/getCardRemindernew", q -> {
            JsonObject reminder = agent(q).getAsJsonObject("cardReminder");
            return reminder != null ? reminder : object("code", 7);
        });
        r.put("cloud/fxj/agent/getAgentDetailInfo", q -> myInfo(agent(q)));
        r.put("agent/common/evaluate/page", q -> {
            agent(q);
            return str(data, "feedbackUrl") + "?evaluateBy=" + enc(q.s("evaluateBy")) + "&evaluateName=" + enc(q.s("evaluateName"));
        });
        r.put("cst/account/getOnOff", q -> data.get("yearReviewSwitch"));
        r.put("customer/sign/getSignParamsById", q -> {
            agent(q);
            JsonObject s = find("signParams", "id", q.s("id"));
            if (s == null) throw new Fail(-10, "二维码已失效");
            s = s.deepCopy();
            s.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
            return s;
        });
        // 分享、海报、二维码
        r.put("forward/saveItemForwardInfo", this::forward);
        r.put("periodical/addLogAndReadTimes", q -> {
            list("readLogs").add(record(q));
            return String.valueOf(filter("readLogs", "housePeriodicalId", q.s("housePeriodicalId")).size());
        });
        r.put("sys/referrer/pathway", q -> {
            agent(q);
            return data.get("pathway");
        });
        r.put("cloud/component/open/qrcode/add", this::qrcode);
        r.put("cloud/fxj/qrcode/createQrcode", this::qrcode);
        r.put("cloud/fxj/qrcode/createFxjQrcode", this::qrcode);
        r.put("poster/classifyList", q -> {
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonObject p : each("posters")) byType.computeIfAbsent(str(p, "type"), t -> new JsonArray()).add(p);
            JsonArray body = new JsonArray();
            byType.forEach((type, posters) -> {
                JsonObject group = object("type", type);
                group.add("posters", posters);
                body.add(group);
            });
            return object("body", body);
        });
        r.put("poster/posterList", q -> {
            JsonArray all = filter("posters", "type", q.s("type"));
            JsonObject body = object("rows", page(all, q.i("page", 1), q.i("size", 10)));
            body.addProperty("total", all.size());
            return object("body", body);
        });
        // 上传配置
        r.put("cloud/base/upload/ossPolicy", this::uploadPolicy);
        // 常见问题/须知：按 type（和城市）取 HTML，按 JS escape() 转义后放在 body
        r.put("sys/faq/detail", q -> {
            for (JsonObject f : each("faqs")) {
                if (str(f, "type").equals(q.s("type")) && forCity(f, "cityId", q.s("cityId"))) return object("body", escape(str(f, "html")));
            }
            return object("body", "");
        });
    }

    String lastCode(String mobile) {
        JsonObject c = obj("codes").getAsJsonObject(mobile);
        return c == null ? null : str(c, "code");
    }

    void expireAccessTokens() {
        for (Map.Entry<String, JsonElement> e : obj("tokens").entrySet()) {
            JsonObject t = e.getValue().getAsJsonObject();
            if (!t.get("refresh").getAsBoolean()) t.addProperty("expires", 0L);
        }
    }

    /** Fills what the seed leaves to the server: image URLs, JSON-text fields, dates relative to now. */
    private void prepare() {
        for (JsonObject p : each("products")) {
            // Product pictures are not stored images but URLs built from proCode under {base}/img,
            // and the thumbnail, main picture and headPic all share the same one.
            String pic = "{base}/img/p-" + str(p, "proCode") + ".png";
            p.addProperty("showCity", str(city(str(p, "showCityCode")), "cityName"));
            p.addProperty("thumbnail", pic);
            p.addProperty("mainPic", pic);
            p.addProperty("buildingBookJson", object("headPic", pic).toString());
            p.addProperty("shareJson", object("pic", "{base}/img/share-" + str(p, "proCode") + ".png").toString());
            JsonObject map = object("latitude", str(p, "lat"));
            map.addProperty("longitude", str(p, "lng"));
            p.addProperty("mapJson", map.toString());
            if (!p.has("houseTypeIntroListTag")) p.add("houseTypeIntroListTag", new JsonArray());
            if (!p.has("recommendTimes")) p.addProperty("recommendTimes", "0");
            if (!p.has("viewTimes")) p.addProperty("viewTimes", "0");
            for (String k : new String[]{"detailJson", "officeBuildingDetailJson"}) {
                if (p.has(k) && !p.get(k).isJsonPrimitive()) p.addProperty(k, p.get(k).toString());
            }
        }
        for (JsonObject ad : each("ads")) {
            if (ad.get("adsIcon").isJsonArray()) ad.addProperty("adsIcon", ad.get("adsIcon").toString());
        }
        for (JsonObject a : each("agents")) fillAgent(a);
        long now = System.currentTimeMillis();
        for (JsonObject c : each("customers")) {
            c.addProperty("recommendTime", new SimpleDateFormat(DATE).format(new Date(now - c.get("daysAgo").getAsLong() * 86400000L)));
            if (c.has("visitDaysAgo")) c.addProperty("visitTime", new SimpleDateFormat(DATE).format(new Date(now - c.get("visitDaysAgo").getAsLong() * 86400000L)));
        }
    }

    private void fillAgent(JsonObject a) {
        JsonObject c = city(str(a, "cityCode"));
        a.addProperty("cityName", str(c, "cityName"));
        a.addProperty("cityId", str(c, "cityId"));
        if (str(a, "imgUrl").isEmpty()) a.addProperty("imgUrl", "{base}/img/avatar-" + str(a, "agentId") + ".png");
    }

    // ---------------------------------------------------------------- 登录与会话

    private Object sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(-1, "请输入正确的手机号");
        long now = System.currentTimeMillis();
        JsonObject old = obj("codes").getAsJsonObject(mobile);
        if (old != null && now - old.get("sent").getAsLong() < setting("smsIntervalSeconds") * 1000) {
            throw new Fail(-2, "验证码发送过于频繁，请稍后再试");
        }
        JsonObject c = object("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("sent", now);
        c.addProperty("expires", now + setting("codeSeconds") * 1000);
        obj("codes").add(mobile, c);
        // Unlike a real SMS service, nothing is sent: the code is only printed to the server's
        // console and kept in data.codes for checkCode.
        System.out.println("[standin] 短信验证码 " + mobile + " : " + str(c, "code"));
        return true;
    }

    private void checkCode(String mobile, String code) {
        JsonObject c = obj("codes").getAsJsonObject(mobile);
        if (c == null || !str(c, "code").equals(code) || c.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new Fail(-1, "验证码错误或已过期");
        }
    }

    private Object passwordLogin(Req q) {
        JsonObject a = find("agents", "phone", phone(q.s("mobile")));
        if (a == null) throw new Fail(40001, "该手机号未注册");
        String password;
        try {
            password = new String(Base64.getDecoder().decode(aes(q.s("password"), false)), UTF_8);
        } catch (IllegalArgumentException e) {
            password = "";
        }
        if (password.isEmpty() || !password.equals(str(a, "password"))) throw new Fail(40003, "账号或密码错误");
        return session(a, true);
    }

    /**
     * captchaNew (mobile encrypted) and wechatbind (mobile plain, binds the WeChat too). An unknown
     * number gets data without agentLoginExtraData, and its code stays valid for registering.
     */
    private Object codeLogin(Req q, boolean encrypted) {
        String mobile = phone(q.s("mobile"));
        checkCode(mobile, q.s("captcha"));
        JsonObject a = find("agents", "phone", mobile);
        if (a == null) return object("mobile", encrypted ? aes(mobile, true) : mobile);
        if (!encrypted) bindWechat(a, q, null);
        obj("codes").remove(mobile);
        return session(a, encrypted);
    }

    private JsonObject wechatOnly(Req q) {
        JsonObject info = object("openid", q.s("openId"));
        info.addProperty("unionid", q.s("unionId"));
        return object("appletKeyInfo", info);
    }

    private void bindWechat(JsonObject a, Req q, String nickName) {
        JsonObject other = find("agents", "unionId", q.s("unionId"));
        if (q.s("unionId").isEmpty()) throw new Fail(-1, "缺少微信信息");
        if (other != null && other != a) throw new Fail(20005, "该微信已被其他手机号绑定");
        a.addProperty("unionId", q.s("unionId"));
        a.addProperty("openId", q.s("openId"));
        if (nickName != null) a.addProperty("wechatNickName", nickName);
    }

    private Object refresh(Req q) {
        JsonObject t = obj("tokens").getAsJsonObject(q.s("refreshToken"));
        if (t == null || !t.get("refresh").getAsBoolean() || t.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new Fail(-7, "登录已过期，请重新登录");
        }
        obj("tokens").remove(q.s("refreshToken"));
        JsonObject a = find("agents", "agentId", str(t, "agentId"));
        JsonObject o = object("accessToken", token(a, false));
        o.addProperty("refreshToken", token(a, true));
        return o;
    }

    private String token(JsonObject a, boolean refresh) {
        String token = (refresh ? "rt-" : "at-") + UUID.randomUUID().toString().replace("-", "");
        JsonObject t = object("agentId", str(a, "agentId"));
        t.addProperty("refresh", refresh);
        t.addProperty("expires", System.currentTimeMillis()
                + setting(refresh ? "refreshTokenSeconds" : "accessTokenSeconds") * 1000);
        obj("tokens").add(token, t);
        return token;
    }

    /** The agent of the request's access token; -7 when it is missing, unknown or expired. */
    private JsonObject agent(Req q) {
        JsonObject t = q.token == null ? null : obj("tokens").getAsJsonObject(q.token);
        JsonObject a = t == null ? null : find("agents", "agentId", str(t, "agentId"));
        if (a == null || t.get("refresh").getAsBoolean() || t.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new Fail(-7, "登录已过期，请重新登录");
        }
        return a;
    }

    /** LoginBean: new tokens and the agent; the password and SMS logins send mobile and city name encrypted. */
    private JsonObject session(JsonObject a, boolean encrypted) {
        JsonObject o = object("accessToken", token(a, false));
        o.addProperty("refreshToken", token(a, true));
        o.addProperty("tokenType", "bearer");
        o.addProperty("loginId", str(a, "agentId"));
        o.addProperty("loginIdType", "agent");
        o.addProperty("mobile", encrypted ? aes(str(a, "phone"), true) : str(a, "phone"));
        o.addProperty("domain", "fxj-app-android");
        o.addProperty("nickName", str(a, "nickName"));
        o.addProperty("realName", str(a, "realName"));
        o.addProperty("avatarUrl", str(a, "imgUrl"));
        o.addProperty("wxId", str(a, "unionId"));
        o.addProperty("roleType", "3");
        o.addProperty("status", "1");
        JsonObject agent = copy(a, "agentId", "imgUrl", "agentType", "agentTypeDesc", "cityCode", "cityName", "cityId",
                "companyCode", "companyName", "addr", "enableFlag", "isBankCardCertification", "isIdcardCertification");
        if (encrypted) agent.addProperty("cityName", aes(str(a, "cityName"), true));
        o.add("agentLoginExtraData", agent);
        JsonObject wx = object("openid", str(a, "openId"));
        wx.addProperty("unionid", str(a, "unionId"));
        o.add("appletKeyInfo", wx);
        return o;
    }

    private JsonObject org(String orgCode, String referralCode) {
        JsonObject org = orgCode.isEmpty() ? new JsonObject() : find("orgs", "orgCode", orgCode);
        if (org == null) throw new Fail(-1, "机构授权码不存在");
        if (!referralCode.isEmpty() && find("agents", "agentId", referralCode) == null && find("agents", "phone", referralCode) == null) {
            throw new Fail(-1, "推荐人不存在");
        }
        return org;
    }

    /** agent/register/pwd and agent/register/wechat: agentType "3" joins the organisation of agentAuthCode, "4" is a free agent. */
    private Object register(Req q) {
        String mobile = phone(q.s("phone"));
        checkCode(mobile, q.s("msgAuthCode"));
        if (find("agents", "phone", mobile) != null) throw new Fail(-1, "该手机号已注册");
        boolean inOrg = "3".equals(q.s("agentType"));
        JsonObject org = inOrg ? org(q.s("agentAuthCode"), q.s("referralCode")) : new JsonObject();
        JsonObject a = new JsonObject();
        int n = each("agents").size() + 1001;
        while (find("agents", "agentId", "A" + n) != null) n++;
        a.addProperty("agentId", "A" + n);
        a.addProperty("phone", mobile);
        a.addProperty("password", "");
        a.addProperty("nickName", q.s("nickName"));
        a.addProperty("realName", q.s("nickName"));
        a.addProperty("agentType", inOrg ? "3" : "4");
        a.addProperty("agentTypeDesc", inOrg ? "机构经纪人" : "自由经纪人");
        a.addProperty("cityCode", q.s("cityCode"));
        a.addProperty("companyCode", str(org, "orgCode"));
        a.addProperty("companyName", str(org, "orgName"));
        a.addProperty("enableFlag", "1");
        a.addProperty("isBankCardCertification", "2");
        a.addProperty("isIdcardCertification", "2");
        a.addProperty("isSelfChannel", "0");
        a.addProperty("balance", "0.00");
        a.addProperty("usableBalance", "0.00");
        a.addProperty("unReadNum", 0);
        a.addProperty("devAgtNum", "0");
        a.addProperty("referralCode", q.s("referralCode"));
        a.addProperty("imgUrl", q.s("avatar"));
        if (!q.s("unionId").isEmpty()) bindWechat(a, q, q.s("wechatName"));
        fillAgent(a);
        list("agents").add(a);
        obj("codes").remove(mobile);
        return session(a, false);
    }

    /** MyInfoResultBean: names, phone and city names encrypted, agentType and unReadNum as numbers. */
    private JsonObject myInfo(JsonObject a) {
        JsonObject o = copy(a, "agentId", "cityCode", "imgUrl", "addr", "companyCode", "enableFlag", "bankCardNo",
                "isSelfChannel", "agentTypeDesc", "devAgtNum", "wechatNickName", "onlinePayStatus",
                "isIdcardCertification", "isBankCardCertification");
        for (String k : new String[]{"cityName", "companyName", "nickName", "phone", "realName"}) o.addProperty(k, aes(str(a, k), true));
        o.addProperty("companyCityName", aes(str(a, "cityName"), true));
        o.addProperty("accountBalance", str(a, "balance"));
        o.addProperty("agentType", Integer.parseInt(str(a, "agentType")));
        o.addProperty("unReadNum", a.get("unReadNum").getAsInt());
        return o;
    }

    // ---------------------------------------------------------------- 列表

    /**
     * Products of a city (showCityCode, or the old CityId), of the productTypeCode list ("other" = not 1/2/4), by keyword, paged.
     * The old fields also filter by District (an id from sys/list/county), old FormatType ("999" = all) and SellPoints
     * (a JSON array; a product must have them all), and sort by SortType (3 price high to low, 4 low to high); a request
     * with PageIndex also gets the page as the old list, body {Rows, Total}.
     */
    private JsonObject products(Req q) {
        String city = q.s("showCityCode").isEmpty() ? q.s("CityId") : q.s("showCityCode");
        String keyword = q.s("keyword").isEmpty() ? q.s("ItemName") : q.s("keyword");
        List<String> types = q.list("productTypeCode");
        if (types.isEmpty() && !q.s("FormatType").isEmpty() && !"999".equals(q.s("FormatType"))) types.add(currentFormat(q.s("FormatType")));
        List<String> points = new ArrayList<>();
        if (!q.s("SellPoints").isEmpty()) JsonParser.parseString(q.s("SellPoints")).getAsJsonArray().forEach(e -> points.add(e.getAsString()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : each("products")) {
            String type = str(p, "productTypeCode");
            boolean typeOk = types.isEmpty() || types.contains(type) || types.contains("other") && !Arrays.asList("1", "2", "4").contains(type);
            if ((city.isEmpty() || city.equals(str(p, "showCityCode"))) && typeOk
                    && (keyword.isEmpty() || str(p, "name").contains(keyword) || str(p, "address").contains(keyword))
                    && (q.s("District").isEmpty() || q.s("District").equals(str(p, "showCityCode") + "-" + str(p, "showCountry")))
                    && sellPoints(p).containsAll(points)) rows.add(p);
        }
        Comparator<JsonObject> byPrice = Comparator.comparingInt(p -> number(str(p, "avgPrice").isEmpty() ? str(p, "minPrice") : str(p, "avgPrice")));
        if ("3".equals(q.s("SortType"))) rows.sort(byPrice.reversed());
        if ("4".equals(q.s("SortType"))) rows.sort(byPrice);
        JsonArray hits = new JsonArray();
        rows.forEach(hits::add);
        int pageNo = q.i("pageNo", q.i("PageIndex", 1));
        int pageSize = q.i("pageSize", q.i("PageSize", 10));
        JsonObject o = object("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        o.addProperty("total", hits.size());
        o.add("list", page(hits, pageNo, pageSize));
        if (q.in.has("PageIndex")) {
            JsonArray old = new JsonArray();
            page(hits, pageNo, pageSize).forEach(p -> old.add(oldRow(p.getAsJsonObject())));
            JsonObject body = object("Rows", old);
            body.addProperty("Total", hits.size());
            o.add("body", body);
        }
        return o;
    }

    /** The old API's format codes and names (楼盘页): productTypeCode, old FormatType, name. */
    private static final String[][] OLD_FORMATS = {{"1", "0", "新房"}, {"2", "101", "租赁"}, {"4", "6", "产业"}, {"6", "1", "商业"}};

    private static String currentFormat(String oldCode) {
        for (String[] f : OLD_FORMATS) {
            if (f[1].equals(oldCode)) return f[0];
        }
        return oldCode;
    }

    /** A product as a row of the old list: its place in the data as Id, the old FormatType, numbers for prices. */
    private JsonObject oldRow(JsonObject p) {
        JsonObject o = object("Id", each("products").indexOf(p) + 1);
        o.addProperty("CityId", number(str(p, "showCityCode")));
        o.addProperty("CityName", str(p, "showCity"));
        o.addProperty("ItemName", str(p, "name"));
        o.addProperty("ItemAddrs", str(p, "address"));
        o.addProperty("MasterPic", str(p, "thumbnail"));
        String format = str(p, "productTypeCode");
        for (String[] f : OLD_FORMATS) {
            if (f[0].equals(str(p, "productTypeCode"))) format = f[1];
        }
        o.addProperty("FormatType", number(format));
        o.addProperty("CommissionInfo", str(p, "commission"));
        o.add("SellPointList", StandInServer.GSON.toJsonTree(sellPoints(p)));
        o.addProperty("AvgPrice", number(str(p, "avgPrice")));
        o.addProperty("MinPrice", number(str(p, "minPrice")));
        o.addProperty("AvgPriceStr", str(p, "avgPrice"));
        return o;
    }

    private static List<String> sellPoints(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (String point : str(p, "features").split(",")) {
            if (!point.isEmpty()) out.add(point);
        }
        return out;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The agent's customers by custStatus, custType, recommend and visit date ranges, keyWord; beOverdue 1/2 sorts by lostDays. */
    private JsonObject customers(Req q) {
        String agentId = str(agent(q), "agentId");
        List<String> status = q.list("custStatus");
        List<String> types = q.list("custType");
        String from = day(q.s("beginDate")), to = day(q.s("endDate"));
        String visitFrom = day(q.s("visitBeginDate")), visitTo = day(q.s("visitEndDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : each("customers")) {
            String time = day(str(c, "recommendTime")), visit = day(str(c, "visitTime"));
            if (agentId.equals(str(c, "agentId"))
                    && (status.isEmpty() || status.contains(str(c, "custStatus")))
                    && (types.isEmpty() || types.contains(str(c, "custType")))
                    && (from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || time.compareTo(to) <= 0)
                    && (visitFrom.isEmpty() || !visit.isEmpty() && visit.compareTo(visitFrom) >= 0)
                    && (visitTo.isEmpty() || !visit.isEmpty() && visit.compareTo(visitTo) <= 0)
                    && (str(c, "custName") + str(c, "custPhone")).contains(q.s("keyWord"))) rows.add(c);
        }
        Comparator<JsonObject> byLostDays = Comparator.comparingInt(c -> c.get("lostDays").getAsInt());
        if ("1".equals(q.s("beOverdue"))) rows.sort(byLostDays);
        if ("2".equals(q.s("beOverdue"))) rows.sort(byLostDays.reversed());
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        JsonObject o = object("rows", page(all, q.i("pageNo", 1), q.i("pageSize", 10)));
        o.addProperty("total", all.size());
        return o;
    }

    /** Counts the agent's customers by commission state: signed (7) ready, paid back (8) granted, invalid (0). */
    private JsonObject commission(Req q) {
        agent(q);
        int ready = 0, grant = 0, invalid = 0;
        double money = 0;
        for (JsonObject c : each("customers")) {
            if (!q.tail.equals(str(c, "agentId"))) continue;
            switch (str(c, "custStatus")) {
                case "7": ready++; break;
                case "8": grant++; money += Double.parseDouble(str(c, "commission")); break;
                case "0": invalid++; break;
                default: break;
            }
        }
        JsonObject o = object("readyNum", String.valueOf(ready));
        o.addProperty("grantNum", String.valueOf(grant));
        o.addProperty("invalidNum", String.valueOf(invalid));
        o.addProperty("moneySumStr", String.format("%.2f", money));
        return o;
    }

    /** A product-type tab shows ("1") when the city has products of that type. */
    private JsonObject tabs(Req q) {
        agent(q);
        Set<String> types = new TreeSet<>();
        for (JsonObject p : each("products")) {
            if (q.s("cityCode").equals(str(p, "showCityCode"))) types.add(str(p, "productTypeCode"));
        }
        JsonObject o = new JsonObject();
        String[] tabs = {"xinf", "1", "boyu", "2", "chanban", "4", "dzzc", "6"};
        for (int i = 0; i < tabs.length; i += 2) o.addProperty(tabs[i], types.contains(tabs[i + 1]) ? "1" : "0");
        return o;
    }

    /** The city's districts that have products, with their product counts. */
    private JsonObject districts(String cityCode) {
        Map<String, Integer> names = new TreeMap<>();
        for (JsonObject p : each("products")) {
            if (cityCode.equals(str(p, "showCityCode"))) names.merge(str(p, "showCountry"), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        names.forEach((name, count) -> {
            JsonObject d = object("id", cityCode + "-" + name);
            d.addProperty("name", name);
            d.addProperty("itemCounts", String.valueOf(count));
            out.add(d);
        });
        return object("districtInfoList", out);
    }

    /** A city by code or by name. */
    private JsonObject city(String codeOrName) {
        JsonObject c = find("cities", "cityCode", codeOrName);
        return c != null ? c : find("cities", "cityName", codeOrName);
    }

    // ---------------------------------------------------------------- 分享与上传

    /** A share record; its product (sourceId) gets one more recommendTimes. */
    private Object forward(Req q) {
        agent(q);
        JsonObject rec = record(q);
        list("forwards").add(rec);
        JsonObject p = find("products", "proCode", q.s("sourceId"));
        if (p != null) p.addProperty("recommendTimes", String.valueOf(Integer.parseInt(str(p, "recommendTimes")) + 1));
        return str(rec, "recordId");
    }

    /** Keeps the QR code request and answers the URL of its image. */
    private Object qrcode(Req q) {
        agent(q);
        JsonObject rec = record(q);
        list("qrcodes").add(rec);
        return "{base}/img/qr-" + str(rec, "recordId") + ".png";
    }

    /**
     * Upload settings pointing at this server: COS puts go to /cos/BUCKET/KEY; OSS puts go to /KEY
     * through the bucket's own domain (a host name, since the OSS SDK sends no Host for an IP one).
     */
    private JsonObject uploadPolicy(Req q) {
        agent(q);
        JsonObject u = data.getAsJsonObject("upload");
        boolean cos = "tencent".equals(str(u, "yun"));
        String sub = q.s("subFolder").isEmpty() ? q.s("fileKey") : q.s("subFolder");
        String folder = q.s("folder").isEmpty() ? "images" : q.s("folder");
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = copy(u, "yun", "bucket", "region");
        o.addProperty("dir", sub.isEmpty() ? folder : folder + "/" + sub);
        o.addProperty("host", "{base}" + (cos ? "/cos/" + str(u, "bucket") : ""));
        // The domain is a localhost URL with a {port} placeholder, not a bucket's public domain.
        o.addProperty("domain", "http://localhost:{port}");
        // The keys are fixed placeholder strings, not credentials issued by a cloud service, and
        // the tokens differ only by the second they were made in.
        for (String k : new String[]{"accessKeyId", "tmpSecretId"}) o.addProperty(k, "standin-id");
        for (String k : new String[]{"accessKeySecret", "tmpSecretKey"}) o.addProperty(k, "standin-secret");
        for (String k : new String[]{"securityToken", "sessionToken"}) o.addProperty(k, "standin-token-" + now);
        o.addProperty("startTime", now);
        o.addProperty("expiredTime", now + 1800);
        return o;
    }

    // ---------------------------------------------------------------- 工具

    /** A number from AES (login), Base64 (WeChat binding) or plain text. */
    private static String phone(String s) {
        for (int i = 0; i < 2 && !s.matches("\\d{11}"); i++) {
            try {
                String p = i == 0 ? aes(s, false) : new String(Base64.getDecoder().decode(s), UTF_8);
                if (p.matches("\\d{11}")) return p;
            } catch (RuntimeException ignored) {
                // not this encoding
            }
        }
        return s;
    }

    /** The app's AESOperator cipher: AES/CBC/PKCS5Padding, Base64 text. */
    static String aes(String text, boolean encrypt) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec("aldemexfxjaeskey".getBytes(UTF_8), "AES"),
                    new IvParameterSpec("aldemexfxjaesiv0".getBytes(UTF_8)));
            return encrypt ? Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(UTF_8)))
                    : new String(c.doFinal(Base64.getDecoder().decode(text)), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail(-1, "参数解密失败");
        }
    }

    private JsonObject record(Req q) {
        JsonObject rec = q.in.deepCopy();
        rec.addProperty("recordId", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        rec.addProperty("createTime", new SimpleDateFormat(DATE).format(new Date()));
        return rec;
    }

    private long setting(String key) {
        return data.getAsJsonObject("settings").get(key).getAsLong();
    }

    private static Object found(Object o, String msg) {
        if (o == null) throw new Fail(-1, msg);
        return o;
    }

    private static boolean forCity(JsonObject o, String key, String city) {
        return str(o, key).isEmpty() || str(o, key).equals(city);
    }

    private static String day(String time) {
        return time.replace('-', '/');
    }

    /** JavaScript escape(): %XX below 256, %uXXXX above, letters, digits and @*_+-./ as they are. */
    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128 && (Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0)) out.append(c);
            else out.append(c < 256 ? String.format("%%%02X", (int) c) : String.format("%%u%04X", (int) c));
        }
        return out.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray page(JsonArray all, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (pageNo - 1) * pageSize); i < Math.min(all.size(), pageNo * pageSize); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, StandInServer.GSON.toJsonTree(value));
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, str(from, k));
        return o;
    }

    private JsonObject obj(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    private JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    private List<JsonObject> each(String name) {
        List<JsonObject> out = new ArrayList<>();
        list(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The first entry whose key equals a non-empty value. */
    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : each(name)) {
            if (!value.isEmpty() && str(o, key).equals(value)) return o;
        }
        return null;
    }

    /** The entries whose key is empty (for every city) or equal to value. */
    private JsonArray filter(String name, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : each(name)) {
            if (forCity(o, key, value)) out.add(o);
        }
        return out;
    }
}
