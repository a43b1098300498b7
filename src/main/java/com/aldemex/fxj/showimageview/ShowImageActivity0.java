/*
 * Shows a tabbed image gallery built from a JSON string passed in the "images" intent extra.
 * initView parses that extra into a ShowIma and sorts each image URL into hashMap by its numeric
 * type, under that type's label. It then builds one tab view and one ImageShowFragment per
 * category, in the same iteration order, so a tab's index always equals its pager position. The
 * tab click listener, the initial selection and the title text all rely on that shared index into
 * selectTextViews and the hashMap key order. After setup, an event-bus event can replace the title
 * text.
 */
package com.aldemex.fxj.showimageview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.utils.Log;
import com.aldemex.fxj.R;
import com.aldemex.fxj.base.BaseFragAct;
import com.aldemex.fxj.bean.ShowIma;
import com.aldemex.fxj.fxjlibrary.http.GsonUtil;
import com.aldemex.fxj.fxjlibrary.util.BarUtils;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-screen viewer activity whose setup all happens in initView; the base class supplies the
 * layout, event-bus registration and title-bar choice through the overrides below.
 */
public class ShowImageActivity0 extends BaseFragAct {
    private static final String TAG = ShowImageActivity0.class.getSimpleName();

    // 所有的图片
    private LinkedHashMap<String, ArrayList<String>> hashMap;
    private ViewPager viewPager;
    private TextView mTitleTextView;
    private ImageViewFragmentAdapter imageViewFragmentAdapter;
    private LinearLayout ll_addItem;
    private List<ShowIma> listmap;
    private Map<String, Object> map;
    private ShowIma showIma;
    private String imgIndex;
    /**
     * Maps an image type code to its category label. It starts empty and is filled at the top of
     * initView. Only codes present here produce a tab; its own order does not decide the tab
     * order.
     */
    private LinkedHashMap<Integer, String> defualtMap = new LinkedHashMap<Integer, String>() {
        {
        }
    };

//    1-规划图；2-配套图；3-效果图；4-实景图；5-样板图；6-户型图
    private String jsonStr="[\n" +
            "      {\n" +
            "        \"ImageType\": 6,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/20160728224201_32.png\",\n" +
            "        \"RefId\": 1459\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 6,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/20160728224205_22.png\",\n" +
            "        \"RefId\": 1460\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 1,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/DBD29F0461874E7A98537F81D123F1CE.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 1,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/A080F8CC23834E61BBACD4CE6AE521E4.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 1,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/7CAF6F52B8614708872C764EE6513A6B.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 2,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/7F24C5E194AA4536903EDACD4AD9B939.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 2,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/E823E8F802BA453DBE8DBADE7C2D825D.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 2,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/1CE06DB2A50B498B818CD26B912A6A48.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 2,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/0B896F44B7754ACBAAD55812A4A9A5E6.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 3,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/3994FC95719C4CD6BF3163AAFDAC3C9C.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 3,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/230F8E8E47EB427AA411FF56E9CDE7AB.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 3,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/8DA078610448417695B84E8B51FEFE66.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 3,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/8011BC6F0474411E8F2FAF6C29EDF607.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 3,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/0B7D2C1438524DB883CA612C0741E8A8.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 4,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/99AF882908824707858AD3F667123F02.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 4,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/D440CBC153484C21A870BB8CB98E8CF6.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 4,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/1768FE5740024469BE087F8EB782E201.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 4,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/288B420B936D4FDA8C458B678AB7F026.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 4,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/EE3FC5CDE0AC423285D6273227A9B259.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      },\n" +
            "      {\n" +
            "        \"ImageType\": 4,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/E7D3D9A31EF441BEB68267CAA5393B8E.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      }\n" +
            "      {\n" +
            "        \"ImageType\": 7,\n" +
            "        \"ImageUrl\": \"https://images.example/images/item/E7D3D9A31EF441BEB68267CAA5393B8E.jpg\",\n" +
            "        \"RefId\": null\n" +
            "      }\n" +
            "    ]";

    /**
     * Layout holding the title text, the image pager, the tab row and the close button looked up
     * in initView.
     */
    @Override
    protected int contentView() {
        return R.layout.activity_show_image;
    }

    /**
     * Returning true makes the base class deliver events to receiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The base title bar is hidden because the layout's own title_textView shows the counter.
     */
    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    /**
     * Runs once on creation: it groups the images, lays out the tabs, creates the pages and
     * selects the requested category and image.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Codes 1 to 7 are the only recognised types; an image with any other code, including 0
        // for an empty type, gets no category and is left out.
        defualtMap.put(1, "规划图");
        defualtMap.put(2, "配套图");
        defualtMap.put(3, "效果图");
        defualtMap.put(4, "实景图");
        defualtMap.put(5, "样板图");
        defualtMap.put(6, "户型图");
        defualtMap.put(7, "证明文件");

        // The extra is a JSON object deserialized into ShowIma, which carries the image list, the
        // requested type and the requested 1-based index.
        String imagesJson = getIntent().getStringExtra("images");
        // A parse failure is swallowed, leaving showIma null, so no images are grouped and the
        // activity finishes below.
        try {
            if (!TextUtils.isEmpty(imagesJson)) {
                showIma = GsonUtil.buildGson().fromJson(imagesJson, ShowIma.class);
                Log.e("showIma==", showIma.toString());
            }
        } catch (Exception ex) {
        }

        if (showIma != null && !TextUtils.isEmpty(showIma.getImgIndex())) {
            imgIndex = showIma.getImgIndex();
        }

        hashMap = new LinkedHashMap<>();
        ArrayList<String> list = null;
        int type = 0;
        String imageUrl;
        // Each image is appended to its category's list. Categories appear in hashMap in the order
        // their first image is seen, so input types 6, 6, 1 give two tabs, type 6 first with 2
        // images, then type 1 with 1.
        if (showIma != null && showIma.getImgList() != null && showIma.getImgList().size() > 0) {
            for (int i = 0; i < showIma.getImgList().size(); i++) {
                String typestr = showIma.getImgList().get(i).getImageType();

                Log.e("typestr==", typestr + "a");
                // A missing type becomes 0, which has no label, so that image is skipped.
                if (!TextUtils.isEmpty(typestr)) {
                    type = Integer.parseInt(typestr);
                } else {
                    type = 0;
                }

                imageUrl = showIma.getImgList().get(i).getImageUrl();
                Log.e("typestr==", typestr + "a");

                // An empty URL is stored as null; it still takes a slot and still counts toward
                // the category size.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = null;
                }


                Log.e("defualtMap==", defualtMap + "0");
                if (defualtMap != null && defualtMap.size() > 0) {
                    if (defualtMap.containsKey(type)) {
                        Log.e("type==", type + "aa");
                        String key = defualtMap.get(type);


                        // A category's list is created on its first image and reused after that;
                        // putting the same list back does not change the key order.
                        list = hashMap.get(key);
                        if (list == null) {
                            list = new ArrayList<>();
                            list.add(imageUrl);
                        } else {
                            list.add(imageUrl);
                        }
                        hashMap.put(key, list);

                    }

                }
            }


        }


        mTitleTextView = (TextView) findViewById(R.id.title_textView);
        viewPager = (ViewPager) findViewById(R.id.image_pager);
        ll_addItem = (LinearLayout) findViewById(R.id.ll_add);
        // If no image had a recognised type there is nothing to page through, so the activity
        // closes before any tab is built.
        if (hashMap.isEmpty()) {
            finish();
            return;
        }
        // Tabs share the screen width, counting at most four. For example, 1080 px with 2
        // categories gives 540 px each, while 6 categories give 270 px each, so the row is wider
        // than the screen.
        int itemCount = hashMap.size() > 4 ? 4 : hashMap.size();
        itemCount = hashMap.size() <= 4 ? hashMap.size() : 4;
        final int itemWidth = getScreenWidth() / itemCount;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag set when the tab was created is its position, shared by the tab list,
                // the hashMap key order and the pager pages.
                int index = (int) view.getTag();
                // The tapped tab is marked selected at full opacity and every other tab is dimmed
                // to half opacity, so only one tab looks active.
                for (int j = 0; j < selectTextViews.size(); j++) {
                    if (j == index) {
                        selectTextViews.get(j).setSelectFlag(true);
                        selectTextViews.get(j).setTextColor(Color.WHITE);
                        selectTextViews.get(j).setAlpha(1f);
                        selectTextViews.get(j).invalidate();
                    } else {
                        selectTextViews.get(j).setSelectFlag(false);
                        selectTextViews.get(j).setTextColor(Color.WHITE);
                        selectTextViews.get(j).setAlpha(0.5f);
                        selectTextViews.get(j).invalidate();
                    }
                }


                // The pager page at the same index holds this category's images, because the
                // fragments were added in key order.
                viewPager.setCurrentItem(index);
                List<String> keys = new ArrayList<>();
                for (String key : hashMap.keySet()) {
                    keys.add(key);
                }
                // The key list is rebuilt from hashMap's iteration order, so the tab index finds
                // the matching category. The counter is written as "1/size".
                String selectKey = keys.get(index);
                String indexstr = "1/" + hashMap.get(selectKey).size();
                String textDes;
                // Type "7" uses the customer-material title prefix; every other type uses the
                // property-album prefix.
                if (showIma.getImgType().equals("7")) {
                    textDes = "客户资料(" + indexstr + ")";
                } else {
                    textDes = "楼盘相册(" + indexstr + ")";
                }

                mTitleTextView.setText(textDes);


            }
        };
        // Tab position counter, stored as each tab's tag.
        int i = 0;
        ArrayList<Fragment> fragment = new ArrayList<>();
        for (String key : hashMap.keySet()) {
            SelectTextView selectTextView = new SelectTextView(this);
            selectTextView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            selectTextView.setGravity(Gravity.CENTER);
            selectTextView.setPadding(0, 20, 0, 0);
            // The label shows the category name and its image count, for example a category with 3
            // images reads "name (3)".
            selectTextView.setText(key + " (" + hashMap.get(key).size() + ")");

            selectTextView.setTag(i);
            selectTextView.setOnClickListener(listener);
            ll_addItem.addView(selectTextView);
            selectTextViews.add(selectTextView);
            ImageShowFragment imageShowFragment;
            // ImgIndex is 1-based, so "3" starts at page position 2. Only the requested category's
            // fragment gets this start position; the others start at the first image.
            if (key.equals(defualtMap.get(Integer.parseInt(showIma.getImgType())))
                    && !TextUtils.isEmpty(showIma.getImgIndex()) && Integer.parseInt(showIma.getImgIndex()) > 0) {
                int pic_index = Integer.parseInt(showIma.getImgIndex());
                Log.e("id====", "" + pic_index);
                imageShowFragment = new ImageShowFragment();
                imageShowFragment.setPostion(pic_index - 1);
            } else {
                imageShowFragment = new ImageShowFragment();
            }

            // Each fragment receives its category's URL list and the requested type through its
            // arguments.
            Bundle bundle = new Bundle();

            bundle.putStringArrayList("images", hashMap.get(key));
            bundle.putString("imgType", showIma.getImgType());
            imageShowFragment.setArguments(bundle);

            fragment.add(imageShowFragment);
            i++;
        }

        // Find the tab whose category matches the requested image type
        int j = 0;
        String selectDefualtKey = "";
        // The loop counts keys 1-based until the requested type's label matches, so j - 1 is that
        // category's tab and page position. For example, with keys in order type 6, type 1 and a
        // requested type of 1, the loop stops with j = 2 and position 1 is selected.
        for (String key : hashMap.keySet()) {
            j++;
            int imgTypeValue = Integer.parseInt(showIma.getImgType());
            String typeName = defualtMap.get(imgTypeValue);
            if (key.equals(typeName)) {
                selectDefualtKey = key;
                break;
            }
        }

        // The adapter gets the fragments in key order, which keeps page positions aligned with tab
        // positions.
        imageViewFragmentAdapter = new ImageViewFragmentAdapter(getSupportFragmentManager(), fragment);
        viewPager.setAdapter(imageViewFragmentAdapter);


        // The first title uses the requested index against the category size, for example index
        // "3" in a 5-image category gives "3/5".
        int count = hashMap.get(selectDefualtKey).size();
        String indexstr = showIma.getImgIndex() + "/" + count;
        String textDes = "";
        if (showIma.getImgType().equals("7")) {
            textDes =  "客户资料(" + indexstr + ")";
        } else {
            textDes =  "楼盘相册(" + indexstr + ")";
        }
        mTitleTextView.setText(textDes);

        // Only the requested tab is styled as selected here. The other tabs keep their default
        // look until a tab is tapped.
        selectTextViews.get(j - 1).setSelectFlag(true);
        selectTextViews.get(j - 1).setTextColor(Color.WHITE);
        selectTextViews.get(j - 1).invalidate();
        // Opens the requested category's page, which then starts at the position its fragment was
        // given.
        viewPager.setCurrentItem(j - 1);

        // The close area ends the activity.
        findViewById(R.id.finishFL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reapplies the light status-bar mode each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BarUtils.setLightMode(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Screen width in pixels from the default display, used to size the tabs.
     */
    public int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * An event with code 0x2a replaces the title with the event data's string form, whoever posts
     * it.
     */
    @Override
    protected void receiveEvent(Event event) {
        if (event.getCode() == 0x2a) {
            mTitleTextView.setText(event.getData().toString());
        }
    }


    /**
     * Tab views in position order. They are filled in initView and read by the click listener and
     * the initial selection.
     */
    public ArrayList<SelectTextView> selectTextViews = new ArrayList<SelectTextView>();

}
