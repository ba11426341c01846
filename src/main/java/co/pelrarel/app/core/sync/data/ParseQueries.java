/*
 * Wraps Parse queries for the sync layer and scopes most lookups to the injected parseUser through
 * each object's "user" column. The typed getters only pass a model class to three generic helpers:
 * fetch one object by objectId, fetch all objects updated after a date, and fetch all objects.
 * getAllCombinationClothesByCombination is the one query that filters on something other than the
 * user. deleteAll gathers this user's objects of seven model classes and removes them in one batch
 * call. parseUser must be injected, by the adapter, before any user-scoped query is built.
 */
package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.model.ParseBrand;
import co.pelrarel.app.core.sync.model.ParseCloth;
import co.pelrarel.app.core.sync.model.ParseCollection;
import co.pelrarel.app.core.sync.model.ParseCombination;
import co.pelrarel.app.core.sync.model.ParseCombinationCloth;
import co.pelrarel.app.core.sync.model.ParseParentType;
import co.pelrarel.app.core.sync.model.ParseType;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ParseQueries {

    /**
     * Set by ParseQueries$$InjectAdapter.injectMembers and matched against the "user" column of
     * every user-scoped query.
     */
    @Inject
    ParseUser parseUser;

    public List<ParseCloth> getAllClothesModifiedSince(Date since) throws ParseException {
        return getAllParseObjectsModifiedSince(since, ParseCloth.class);
    }

    public ParseCloth getClothById(String syncId) throws ParseException {
        return getParseObjectById(syncId, ParseCloth.class);
    }

    public ParseType getTypeById(String syncId) throws ParseException {
        return getParseObjectById(syncId, ParseType.class);
    }

    public ParseParentType getParentTypeById(String syncId) throws ParseException {
        return getParseObjectById(syncId, ParseParentType.class);
    }

    public ParseBrand getBrandById(String syncId) throws ParseException {
        return getParseObjectById(syncId, ParseBrand.class);
    }

    public ParseCollection getCollectionById(String syncId) throws ParseException {
        return getParseObjectById(syncId, ParseCollection.class);
    }

    public ParseCombination getCombinationById(String syncId) throws ParseException {
        return getParseObjectById(syncId, ParseCombination.class);
    }

    public List<ParseBrand> getAllBrandsModifiedSince(Date since) throws ParseException {
        return getAllParseObjectsModifiedSince(since, ParseBrand.class);
    }

    public List<ParseType> getAllTypesModifiedSince(Date since) throws ParseException {
        return getAllParseObjectsModifiedSince(since, ParseType.class);
    }

    public List<ParseParentType> getAllParentTypesModifiedSince(Date since) throws ParseException {
        return getAllParseObjectsModifiedSince(since, ParseParentType.class);
    }

    public List<ParseCollection> getAllCollectionsModifiedSince(Date since) throws ParseException {
        return getAllParseObjectsModifiedSince(since, ParseCollection.class);
    }

    public List<ParseCombination> getAllCombinationsModifiedSince(Date since) throws ParseException {
        return getAllParseObjectsModifiedSince(since, ParseCombination.class);
    }

    public List<ParseCombinationCloth> getAllCombinationClothesByCombination(ParseCombination parseCombination) throws ParseException {
        ParseQuery<ParseCombinationCloth> query = ParseQuery.getQuery(ParseCombinationCloth.class);
        // Matches on the combination pointer only, with no "user" filter and no setLimit, so the
        // query's default result limit applies.
        query.whereEqualTo("combination", parseCombination);
        return query.find();
    }

    public List<ParseCombinationCloth> getAllCombinationClothes() throws ParseException {
        return getAllParseObjects(ParseCombinationCloth.class);
    }

    public <T extends ParseObject> List<T> getAllParseObjectsModifiedSince(Date since, Class<T> clazz) throws ParseException {
        ParseQuery<T> query = ParseQuery.getQuery(clazz);
        // The comparison is strict, so an object whose updatedAt equals since is left out of the
        // result.
        query.whereGreaterThan("updatedAt", since);
        query.whereEqualTo("user", this.parseUser);
        // Raises the page size so a single find call is not cut off at the default limit; no
        // paging is done here.
        query.setLimit(Integer.MAX_VALUE);
        return query.find();
    }

    public <T extends ParseObject> T getParseObjectById(String syncId, Class<T> clazz) throws ParseException {
        ParseQuery<T> query = ParseQuery.getQuery(clazz);
        query.whereEqualTo("objectId", syncId);
        query.whereEqualTo("user", this.parseUser);
        // getFirst throws a ParseException with code OBJECT_NOT_FOUND when nothing matches,
        // including when the object belongs to another user; TypeDataSync depends on that code.
        return query.getFirst();
    }

    public <T extends ParseObject> List<T> getAllParseObjects(Class<T> clazz) throws ParseException {
        ParseQuery<T> query = ParseQuery.getQuery(clazz);
        query.whereEqualTo("user", this.parseUser);
        // Same limit as the modified-since query, so all of the user's objects come back from one
        // find call.
        query.setLimit(Integer.MAX_VALUE);
        return query.find();
    }

    public <T extends ParseObject> void deleteAll() throws ParseException {
        List<ParseObject> parseObjects = new ArrayList<>();
        parseObjects.addAll(getAllParseObjects(ParseCloth.class));
        parseObjects.addAll(getAllParseObjects(ParseBrand.class));
        parseObjects.addAll(getAllParseObjects(ParseParentType.class));
        parseObjects.addAll(getAllParseObjects(ParseType.class));
        parseObjects.addAll(getAllParseObjects(ParseCollection.class));
        parseObjects.addAll(getAllParseObjects(ParseCombination.class));
        parseObjects.addAll(getAllParseObjects(ParseCombinationCloth.class));
        // One batch delete over the combined list; a failure surfaces as a ParseException to the
        // caller.
        ParseObject.deleteAll(parseObjects);
    }

}
