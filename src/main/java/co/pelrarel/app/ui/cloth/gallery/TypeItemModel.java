/*
 * A gallery list item that holds one type name and whose getItemTypeId override always returns
 * ITEM_TYPE_ID, which is 1.
 */
package co.pelrarel.app.ui.cloth.gallery;

public class TypeItemModel extends ItemModel {

    public static final int ITEM_TYPE_ID = 1;

    private String typeName;

    public TypeItemModel(String typeName) {

        this.typeName = typeName;
    }

    @Override
    public int getItemTypeId() {
        return ITEM_TYPE_ID;
    }

    public String getTypeName() {
        return typeName;
    }
}
