package co.pelrarel.app.ui.cloth.gallery;

/**
 * Subtype row, which also carries its parent's id and name.
 */
public class SubTypeItemModel extends TypeItemModel {

    /**
     * Overrides the inherited row type id, so subtype rows are told apart from cloth rows, whose
     * id is 0, and from type rows, whose id is 1.
     */
    public static final int ITEM_TYPE_ID = 2;

    private long parentId;
    private String parentName;

    public SubTypeItemModel(String type, long parentId, String parentName) {
        super(type);
        this.parentId = parentId;
        this.parentName = parentName;
    }

    @Override
    public int getItemTypeId() {
        return ITEM_TYPE_ID;
    }

    public long getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

}
