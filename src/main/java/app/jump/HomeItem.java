package app.jump;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cc.pelrimex.tool.model.bean.HomeModelBean;

/**
 * One row of the home feed (HomeListAdapter): its view type, which picks the item provider in R/, the
 * index of the page card it comes from, and the card data the provider binds (a whole card, a row of
 * its resources, or one resource in modelBean).
 */
public class HomeItem implements MultiItemEntity {

    /** View type of a card whose typeKey names no template. */
    private static final int TYPE_UNKNOWN = -2;

    public final int type;
    public final int position;
    public final HomeModelBean model;

    public HomeItem(int type, int position, HomeModelBean model) {
        this.type = type;
        this.position = position;
        this.model = model;
    }

    public HomeModelBean getHomeModel() {
        return model;
    }

    public int getViewType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * View type of a card's template key: the number the key ends with (e.g. "template_8" is 8, the
     * banner); TYPE_UNKNOWN when it ends with none.
     */
    public static int typeOf(String typeKey) {
        if (typeKey == null) {
            return TYPE_UNKNOWN;
        }
        int start = typeKey.length();
        while (start > 0 && Character.isDigit(typeKey.charAt(start - 1))) {
            start--;
        }
        if (start == typeKey.length()) {
            return TYPE_UNKNOWN;
        }
        return Integer.parseInt(typeKey.substring(start));
    }
}
