package co.pelrarel.app.ui.cloth.gallery;

import co.pelrarel.app.model.Cloth;

/**
 * Grid row that wraps a single cloth.
 */
public class ClothItemModel extends ItemModel {

    /**
     * Must differ from the other row type ids, such as TypeItemModel's 1 and SubTypeItemModel's 2.
     */
    public static final int ITEM_TYPE_ID = 0;

    private Cloth cloth;

    public ClothItemModel(Cloth cloth) {
        this.cloth = cloth;
    }

    @Override
    public int getItemTypeId() {
        return ITEM_TYPE_ID;
    }

    public Cloth getCloth() {
        return cloth;
    }

}
