/*
 * Row of the "combination_cloth" table that places one cloth inside one combination, identified by
 * the pair of ids together with its position and scale. It extends Model directly, so it has none
 * of LocalItem's sync, dirty or timestamp fields. The row has no auto-increment id.
 */
package co.pelrarel.app.model;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("combination_cloth")
public class CombinationCloth extends Model {

    @Key
    @Column("combination_id")
    private long idCombination;

    @Key
    @Column("cloth_id")
    private long idCloth;

    @Column("x")
    private float x;
    @Column("y")
    private float y;
    @Column("scale")
    private float scale;

    public CombinationCloth() {
    }

    /**
     * Builds a complete row in one call: both ids plus the cloth's x, y and scale within that
     * combination.
     */
    public CombinationCloth(long idCombination, long idCloth, float x, float y, float scale) {
        this.idCombination = idCombination;
        this.idCloth = idCloth;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public void setIdCombination(long idCombination) {
        this.idCombination = idCombination;
    }

    public void setIdCloth(long idCloth) {
        this.idCloth = idCloth;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public long getIdCombination() {
        return idCombination;
    }

    public long getIdCloth() {
        return idCloth;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getScale() {
        return scale;
    }
}
