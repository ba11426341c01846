package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseUser;

/**
 * Remote top-level type, stored under the Parse class name "ParentType". Its children are
 * ParseType objects pointing to it through their "parent" field.
 */
@ParseClassName("ParentType")
public class ParseParentType extends RemoteItem {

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

}
