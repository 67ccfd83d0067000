/*
 * Holds a fixed table of 86 custom emojis. Each entry ties together a numeric id, a drawable, a
 * bracketed text tag and a resource name. emojis() builds the table from scratch on every call,
 * while GIF_EMOJIS keeps one such build as a list created when the class is first initialized.
 * Entries are numbered 1 to 86, and the last constructor argument is false for every one of them.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

import java.util.Arrays;
import java.util.List;

/**
 * Has no instance state, since both members are static. GIF_EMOJIS is initialized by calling
 * emojis(), so the first use of the class constructs 86 RensaVioEmoji objects. The list keeps the
 * array order, so GIF_EMOJIS.get(0) is the 0x1e001 entry and GIF_EMOJIS.get(85) is the 0x1e086
 * entry. Arrays.asList gives a fixed-size list. Calling add or remove on it throws
 * UnsupportedOperationException, while set replaces an element in its backing array.
 */
public class EmojiList {

    /**
     * The same emojis as a list, as the single-emoji (large, animated) lookups read them by tag
     * and resource name.
     */
    public static final List<RensaVioEmoji> GIF_EMOJIS = Arrays.asList(emojis());


    /**
     * Creates a new array of new RensaVioEmoji objects on each call, so a caller may reorder or
     * overwrite its copy without affecting GIF_EMOJIS or any other caller's array. The ids are hex
     * literals whose last digits only look like the decimal entry number. For example, 0x1e009 is
     * 122889 but 0x1e010 is 122896, a gap of seven. The ids are unique and ascending but not
     * consecutive, so an id cannot be derived as a base plus the entry number: 0x1e000 + 10 gives
     * 122890, not 122896.
     */
    public static RensaVioEmoji[] emojis(){

        // Array order is the order the entries are listed in. When adding an entry, keep the id,
        // drawable, tag and resource name numbered alike, for example 0x1e087 with
        // emoji_rensavio_87. Each text tag must be unique, because a shared tag would make two
        // entries indistinguishable by text.
        RensaVioEmoji[] emojis = new RensaVioEmoji[]{
                new RensaVioEmoji(0x1e001,R.drawable.emoji_rensavio_1,"[微笑]","emoji_rensavio_1",false),
                new RensaVioEmoji(0x1e002,R.drawable.emoji_rensavio_2,"[撇嘴]","emoji_rensavio_2",false),
                new RensaVioEmoji(0x1e003,R.drawable.emoji_rensavio_3,"[色]","emoji_rensavio_3",false),
                new RensaVioEmoji(0x1e004,R.drawable.emoji_rensavio_4,"[发呆]","emoji_rensavio_4",false),
                new RensaVioEmoji(0x1e005,R.drawable.emoji_rensavio_5,"[酷]","emoji_rensavio_5",false),
                new RensaVioEmoji(0x1e006,R.drawable.emoji_rensavio_6,"[流泪]","emoji_rensavio_6",false),
                new RensaVioEmoji(0x1e007,R.drawable.emoji_rensavio_7,"[害羞]","emoji_rensavio_7",false),
                new RensaVioEmoji(0x1e008,R.drawable.emoji_rensavio_8,"[闭嘴]","emoji_rensavio_8",false),
                new RensaVioEmoji(0x1e009,R.drawable.emoji_rensavio_9,"[睡觉]","emoji_rensavio_9",false),
                new RensaVioEmoji(0x1e010,R.drawable.emoji_rensavio_10,"[大哭]","emoji_rensavio_10",false),
                new RensaVioEmoji(0x1e011,R.drawable.emoji_rensavio_11,"[尴尬]","emoji_rensavio_11",false),
                new RensaVioEmoji(0x1e012,R.drawable.emoji_rensavio_12,"[怒]","emoji_rensavio_12",false),
                new RensaVioEmoji(0x1e013,R.drawable.emoji_rensavio_13,"[调皮]","emoji_rensavio_13",false),
                new RensaVioEmoji(0x1e014,R.drawable.emoji_rensavio_14,"[呲牙]","emoji_rensavio_14",false),
                new RensaVioEmoji(0x1e015,R.drawable.emoji_rensavio_15,"[惊讶]","emoji_rensavio_15",false),
                new RensaVioEmoji(0x1e016,R.drawable.emoji_rensavio_16,"[难过]","emoji_rensavio_16",false),
                new RensaVioEmoji(0x1e017,R.drawable.emoji_rensavio_17,"[囧]","emoji_rensavio_17",false),
                new RensaVioEmoji(0x1e018,R.drawable.emoji_rensavio_18,"[抓狂]","emoji_rensavio_18",false),
                new RensaVioEmoji(0x1e019,R.drawable.emoji_rensavio_19,"[呕吐]","emoji_rensavio_19",false),
                new RensaVioEmoji(0x1e020,R.drawable.emoji_rensavio_20,"[偷笑]","emoji_rensavio_20",false),
                new RensaVioEmoji(0x1e021,R.drawable.emoji_rensavio_21,"[可爱]","emoji_rensavio_21",false),
                new RensaVioEmoji(0x1e022,R.drawable.emoji_rensavio_22,"[白眼]","emoji_rensavio_22",false),
                new RensaVioEmoji(0x1e023,R.drawable.emoji_rensavio_23,"[傲慢]","emoji_rensavio_23",false),
                new RensaVioEmoji(0x1e024,R.drawable.emoji_rensavio_24,"[困]","emoji_rensavio_24",false),
                new RensaVioEmoji(0x1e025,R.drawable.emoji_rensavio_25,"[惊恐]","emoji_rensavio_25",false),
                new RensaVioEmoji(0x1e026,R.drawable.emoji_rensavio_26,"[憨笑]","emoji_rensavio_26",false),
                new RensaVioEmoji(0x1e027,R.drawable.emoji_rensavio_27,"[得意]","emoji_rensavio_27",false),
                new RensaVioEmoji(0x1e028,R.drawable.emoji_rensavio_28,"[咒骂]","emoji_rensavio_28",false),
                new RensaVioEmoji(0x1e029,R.drawable.emoji_rensavio_29,"[疑问]","emoji_rensavio_29",false),
                new RensaVioEmoji(0x1e030,R.drawable.emoji_rensavio_30,"[嘘]","emoji_rensavio_30",false),
                new RensaVioEmoji(0x1e031,R.drawable.emoji_rensavio_31,"[晕]","emoji_rensavio_31",false),
                new RensaVioEmoji(0x1e032,R.drawable.emoji_rensavio_32,"[衰]","emoji_rensavio_32",false),
                new RensaVioEmoji(0x1e033,R.drawable.emoji_rensavio_33,"[骷髅]","emoji_rensavio_33",false),
                new RensaVioEmoji(0x1e034,R.drawable.emoji_rensavio_34,"[敲打]","emoji_rensavio_34",false),
                new RensaVioEmoji(0x1e035,R.drawable.emoji_rensavio_35,"[再见]","emoji_rensavio_35",false),
                new RensaVioEmoji(0x1e036,R.drawable.emoji_rensavio_36,"[擦汗]","emoji_rensavio_36",false),
                new RensaVioEmoji(0x1e037,R.drawable.emoji_rensavio_37,"[抠鼻]","emoji_rensavio_37",false),
                new RensaVioEmoji(0x1e038,R.drawable.emoji_rensavio_38,"[鼓掌]","emoji_rensavio_38",false),
                new RensaVioEmoji(0x1e039,R.drawable.emoji_rensavio_39,"[坏笑]","emoji_rensavio_39",false),
                new RensaVioEmoji(0x1e040,R.drawable.emoji_rensavio_40,"[左哼哼]","emoji_rensavio_40",false),
                new RensaVioEmoji(0x1e041,R.drawable.emoji_rensavio_41,"[右哼哼]","emoji_rensavio_41",false),
                new RensaVioEmoji(0x1e042,R.drawable.emoji_rensavio_42,"[鄙视]","emoji_rensavio_42",false),
                new RensaVioEmoji(0x1e043,R.drawable.emoji_rensavio_43,"[委屈]","emoji_rensavio_43",false),
                new RensaVioEmoji(0x1e044,R.drawable.emoji_rensavio_44,"[快哭了]","emoji_rensavio_44",false),
                new RensaVioEmoji(0x1e045,R.drawable.emoji_rensavio_45,"[阴险]","emoji_rensavio_45",false),
                new RensaVioEmoji(0x1e046,R.drawable.emoji_rensavio_46,"[亲亲]","emoji_rensavio_46",false),
                new RensaVioEmoji(0x1e047,R.drawable.emoji_rensavio_47,"[可怜]","emoji_rensavio_47",false),
                new RensaVioEmoji(0x1e048,R.drawable.emoji_rensavio_48,"[生病]","emoji_rensavio_48",false),
                new RensaVioEmoji(0x1e049,R.drawable.emoji_rensavio_49,"[红脸]","emoji_rensavio_49",false),
                new RensaVioEmoji(0x1e050,R.drawable.emoji_rensavio_50,"[破涕为笑]","emoji_rensavio_50",false),
                new RensaVioEmoji(0x1e051,R.drawable.emoji_rensavio_51,"[恐惧]","emoji_rensavio_51",false),
                new RensaVioEmoji(0x1e052,R.drawable.emoji_rensavio_52,"[失望]","emoji_rensavio_52",false),
                new RensaVioEmoji(0x1e053,R.drawable.emoji_rensavio_53,"[无语]","emoji_rensavio_53",false),
                new RensaVioEmoji(0x1e054,R.drawable.emoji_rensavio_54,"[哈嘿]","emoji_rensavio_54",false),
                new RensaVioEmoji(0x1e055,R.drawable.emoji_rensavio_55,"[捂脸]","emoji_rensavio_55",false),
                new RensaVioEmoji(0x1e056,R.drawable.emoji_rensavio_56,"[奸笑]","emoji_rensavio_56",false),
                new RensaVioEmoji(0x1e057,R.drawable.emoji_rensavio_57,"[机智]","emoji_rensavio_57",false),
                new RensaVioEmoji(0x1e058,R.drawable.emoji_rensavio_58,"[皱眉]","emoji_rensavio_58",false),
                new RensaVioEmoji(0x1e059,R.drawable.emoji_rensavio_59,"[耶]","emoji_rensavio_59",false),
                new RensaVioEmoji(0x1e060,R.drawable.emoji_rensavio_60,"[吃瓜]","emoji_rensavio_60",false),
                new RensaVioEmoji(0x1e061,R.drawable.emoji_rensavio_61,"[加油]","emoji_rensavio_61",false),
                new RensaVioEmoji(0x1e062,R.drawable.emoji_rensavio_62,"[汗]","emoji_rensavio_62",false),
                new RensaVioEmoji(0x1e063,R.drawable.emoji_rensavio_63,"[天啊]","emoji_rensavio_63",false),
                new RensaVioEmoji(0x1e064,R.drawable.emoji_rensavio_64,"[EMM]","emoji_rensavio_64",false),
                new RensaVioEmoji(0x1e065,R.drawable.emoji_rensavio_65,"[社会]","emoji_rensavio_65",false),
                new RensaVioEmoji(0x1e066,R.drawable.emoji_rensavio_66,"[旺柴]","emoji_rensavio_66",false),
                new RensaVioEmoji(0x1e067,R.drawable.emoji_rensavio_67,"[好的]","emoji_rensavio_67",false),
                new RensaVioEmoji(0x1e068,R.drawable.emoji_rensavio_68,"[打脸]","emoji_rensavio_68",false),
                new RensaVioEmoji(0x1e069,R.drawable.emoji_rensavio_69,"[哇]","emoji_rensavio_69",false),
                new RensaVioEmoji(0x1e070,R.drawable.emoji_rensavio_70,"[翻白眼]","emoji_rensavio_70",false),
                new RensaVioEmoji(0x1e071,R.drawable.emoji_rensavio_71,"[666]","emoji_rensavio_71",false),
                new RensaVioEmoji(0x1e072,R.drawable.emoji_rensavio_72,"[让我看看]","emoji_rensavio_72",false),
                new RensaVioEmoji(0x1e073,R.drawable.emoji_rensavio_73,"[叹气]","emoji_rensavio_73",false),
                new RensaVioEmoji(0x1e074,R.drawable.emoji_rensavio_74,"[苦涩]","emoji_rensavio_74",false),
                new RensaVioEmoji(0x1e075,R.drawable.emoji_rensavio_75,"[裂开]","emoji_rensavio_75",false),
                new RensaVioEmoji(0x1e076,R.drawable.emoji_rensavio_76,"[点赞]","emoji_rensavio_76",false),
                new RensaVioEmoji(0x1e077,R.drawable.emoji_rensavio_77,"[女抱抱]","emoji_rensavio_77",false),
                new RensaVioEmoji(0x1e078,R.drawable.emoji_rensavio_78,"[男抱抱]","emoji_rensavio_78",false),
                new RensaVioEmoji(0x1e079,R.drawable.emoji_rensavio_79,"[爱心]","emoji_rensavio_79",false),
                new RensaVioEmoji(0x1e080,R.drawable.emoji_rensavio_80,"[茶]","emoji_rensavio_80",false),
                new RensaVioEmoji(0x1e081,R.drawable.emoji_rensavio_81,"[庆祝]","emoji_rensavio_81",false),
                new RensaVioEmoji(0x1e082,R.drawable.emoji_rensavio_82,"[你好]","emoji_rensavio_82",false),
                new RensaVioEmoji(0x1e083,R.drawable.emoji_rensavio_83,"[早上好]","emoji_rensavio_83",false),
                new RensaVioEmoji(0x1e084,R.drawable.emoji_rensavio_84,"[晚安]","emoji_rensavio_84",false),
                new RensaVioEmoji(0x1e085,R.drawable.emoji_rensavio_85,"[生日快乐]","emoji_rensavio_85",false),
                new RensaVioEmoji(0x1e086,R.drawable.emoji_rensavio_86,"[礼物]","emoji_rensavio_86",false)
        };
        // Returns the freshly built array itself rather than a copy, and the caller becomes its
        // only holder. Its length is 86, and index i holds entry i + 1. For example, index 0 holds
        // 0x1e001 with emoji_rensavio_1, and index 85 holds 0x1e086 with emoji_rensavio_86.
        return emojis;
    }

}
