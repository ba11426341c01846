/*
 * Adapts Brand to the generic DataSync contract: local lookups go through LocalQueries, remote
 * reads through the injected ParseQueries. The name, deleted flag and owning user are copied
 * between ParseBrand and Brand. saveLocalItemRemotely saves on the server at once, while
 * updateRemoteItem only changes fields and leaves saving to its caller. saveRemoteItemLocally
 * builds a fresh Brand and hands it to saveRemoteItemLocallyFrom, which stores the Parse object id
 * as the local sync id.
 */
package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.model.ParseBrand;
import co.pelrarel.app.model.Brand;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

public class BrandDataSync implements DataSync<Brand, ParseBrand> {

    private final ParseQueries parseQueries;

    public BrandDataSync(ParseQueries parseQueries) {
        this.parseQueries = parseQueries;
    }

    @Override
    public List<Brand> findAllOnlyDirtyItems() {
        return LocalQueries.findAllDirtyOnly(Brand.class).asList();
    }

    @Override
    public List<Brand> findAllNewItems() {
        return LocalQueries.findAllNewItems(Brand.class).asList();
    }

    @Override
    public Brand findLocalItemBySyncId(String syncId) {
        return LocalQueries.findBySyncId(syncId, Brand.class);
    }

    @Override
    public Brand findLocalItemById(long id) {
        return LocalQueries.findById(id, Brand.class);
    }

    @Override
    public ParseBrand getRemoteItemById(String syncId) throws ParseException {
        return parseQueries.getBrandById(syncId);
    }

    /**
     * Does not save; the same ParseBrand is returned so the caller can save it.
     */
    @Override
    public ParseBrand updateRemoteItem(ParseBrand parseBrand, Brand localBrand) {
        parseBrand.setName(localBrand.getName());
        // The owner is always reset to whoever is logged in now.
        parseBrand.setUser(ParseUser.getCurrentUser());
        parseBrand.setDeleted(localBrand.isDeleted());
        return parseBrand;
    }

    @Override
    public ParseBrand saveLocalItemRemotely(Brand localItem) throws ParseException {
        ParseBrand parseBrand = new ParseBrand();
        parseBrand.setName(localItem.getName());
        parseBrand.setUser(ParseUser.getCurrentUser());
        parseBrand.setDeleted(false); // An item that we didn't know about can't be deleted.
        // Blocking network save; a ParseException here stops the method before anything is
        // returned.
        parseBrand.save();
        return parseBrand;
    }

    @Override
    public List<ParseBrand> getAllRemoteItemsModifiedSince(Date since) throws ParseException {
        return parseQueries.getAllBrandsModifiedSince(since);
    }

    @Override
    public void saveRemoteItemLocally(ParseBrand parseBrand) {
        Brand brand = new Brand();
        // The new Brand receives its sync id from the remote object, so later
        // findLocalItemBySyncId calls find it.
        saveRemoteItemLocallyFrom(parseBrand, brand);
    }

    @Override
    public boolean saveRemoteItemLocallyFrom(ParseBrand parseBrand, Brand localBrand) {
        localBrand.setName(parseBrand.getName());
        localBrand.setSyncId(parseBrand.getObjectId());
        localBrand.setDeleted(parseBrand.isDeleted());
        localBrand.save();
        // Reports true whatever the local save did.
        return true;
    }
}
