/*
 * Join record of Parse class "CombinationCloth" that links one combination to one cloth and stores
 * where the cloth sits in it, as an x, y position and a scale. Each accessor reads or writes a
 * single key. The user pointer can only be set here and has no getter.
 */
package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseUser;

@ParseClassName("CombinationCloth")
public class ParseCombinationCloth extends RemoteItem {

    public void setCombination(ParseCombination parseCombination) {
        put("combination", parseCombination);
    }

    public ParseCombination getCombination() {
        return (ParseCombination) getParseObject("combination");
    }

    public void setCloth(ParseCloth parseCloth) {
        put("cloth", parseCloth);
    }

    public ParseCloth getCloth() {
        return (ParseCloth) getParseObject("cloth");
    }

    /**
     * x, y and scale are doubles on the server, while the local CombinationCloth keeps them as
     * floats.
     */
    public void setX(double x) {
        put("x", x);
    }

    public double getX() {
        return getDouble("x");
    }

    public void setY(double y) {
        put("y", y);
    }

    public double getY() {
        return getDouble("y");
    }

    public void setScale(double scale) {
        put("scale", scale);
    }

    public double getScale() {
        return getDouble("scale");
    }
    
    public void setUser(ParseUser user) {
        put("user", user);
    }

}
