package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseUser;

/**
 * Remote brand, stored under the Parse class name "Brand".
 */
@ParseClassName("Brand")
public class ParseBrand extends RemoteItem {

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
