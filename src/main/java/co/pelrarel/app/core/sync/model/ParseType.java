package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseUser;

/**
 * Remote subtype, stored under the Parse class name "Type", with a pointer to its ParseParentType.
 */
@ParseClassName("Type")
public class ParseType extends RemoteItem {

    public void setName(String name) {
        put("name", name);
    }

    public String getName() {
        return getString("name");
    }

    /**
     * The "user" field is what ParseQueries filters on.
     */
    public void setUser(ParseUser user) {
        put("user", user);
    }

    public void setParent(ParseParentType parent) {
        put("parent", parent);
    }

    public ParseParentType getParent() {
        // The cast assumes the "parent" field holds a ParseParentType, which holds once the
        // subclass is registered.
        return (ParseParentType) getParseObject("parent");
    }

}
