package com.aldemex.fxj.app.helper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（城市搜索按拼音开头匹配时使用）
 */
public class CharacterParser {
    private static volatile CharacterParser sInstance;
    private final HanyuPinyinOutputFormat mFormat;

    private CharacterParser() {
        mFormat = new HanyuPinyinOutputFormat();
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            synchronized (CharacterParser.class) {
                if (sInstance == null) {
                    sInstance = new CharacterParser();
                }
            }
        }
        return sInstance;
    }

    /**
     * 把一段文字转成小写无声调的拼音，逐字相连，例如"深圳"得到"shenzhen"。
     * 多音字先按词库里的词取读音（如"重庆"得到"chongqing"），否则取第一个读音；非汉字原样保留。
     *
     * @param chs 文字
     * @return 拼音
     */
    public String getSelling(String chs) {
        try {
            return PinyinHelper.toHanYuPinyinString(chs, mFormat, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return chs;
        }
    }
}
