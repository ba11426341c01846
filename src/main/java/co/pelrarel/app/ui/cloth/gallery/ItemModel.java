/*
 * Abstract row model; each subclass reports an integer row type id.
 */
package co.pelrarel.app.ui.cloth.gallery;

public abstract class ItemModel {

    public abstract int getItemTypeId();

}
