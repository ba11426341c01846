package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseUser;

/**
 * Remote outfit collection, stored under the Parse class name "Collection".
 */
@ParseClassName("Collection")
public class ParseCollection extends RemoteItem {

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
