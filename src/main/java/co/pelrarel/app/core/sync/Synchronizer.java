package co.pelrarel.app.core.sync;

import android.text.TextUtils;

import co.pelrarel.app.core.sync.data.DataSync;
import co.pelrarel.app.core.sync.exception.NoSyncIdException;
import co.pelrarel.app.model.LocalItem;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a one-way-per-phase sync between local items and remote items through a DataSync, matching
 * them by remote objectId stored as the local sync id.
 */
public class Synchronizer<L extends LocalItem, R extends RemoteItem> {

  private DataSync<L, R> dataSync;

  public static <L extends LocalItem, R extends RemoteItem> Synchronizer<L, R> create(DataSync<L, R> dataSync) {
    return new Synchronizer<>(dataSync);
  }

  public Synchronizer(DataSync<L, R> dataSync) {
    // A null DataSync is rejected here, so later steps never check it.
    if (dataSync == null) throw new IllegalArgumentException("DataSaver cannot be null");
    this.dataSync = dataSync;
  }

  /**
   * Order matters: remote changes are applied first, then new local items are uploaded, then dirty
   * local items are pushed. A ParseException or IOException in any phase stops the later ones.
   */
  public void sync(Date lastServerSyncDate) throws ParseException, IOException {
    LogUtils.d(getClass(), "processing modified remotely...");
    // process modified on remote server
    processModifiedRemoteItems(lastServerSyncDate);

    LogUtils.d(getClass(), "processing new local items...");
    // process new local items
    processNewLocalItems();

    LogUtils.d(getClass(), "processing local modified items...");
    // process local modified
    processDirtyLocalItems();
  }

  /**
   * Each uploaded item takes the remote objectId as its sync id and is marked clean. If the remote
   * save gives no id, only an error is logged and the local item is left unchanged.
   */
  private void processNewLocalItems() throws IOException, ParseException {
    List<L> newItems = dataSync.findAllNewItems();
    LogUtils.i(getClass(), newItems.size() + " new items to sync.");
    // process all new items
    if (!newItems.isEmpty()) {
      for (L newLocalItem : newItems) {
        // save locally new clothing on remote server
        R remoteItem = dataSync.saveLocalItemRemotely(newLocalItem);
        String syncId = remoteItem.getObjectId();
        if (TextUtils.isEmpty(syncId)) {
          LogUtils.error(getClass(), new NoSyncIdException(String.format("No sync_id for [%s]", newLocalItem)));
        } else {
          newLocalItem.setDirty(false);
          newLocalItem.setSyncId(syncId);
          newLocalItem.save();
        }
      }
    }
  }

  /**
   * A null list means nothing was found. Each remote item either updates the local item with the
   * same sync id or is saved as a new local item.
   */
  private void processModifiedRemoteItems(Date lastServerSyncTime) throws ParseException {
    List<R> remoteModifiedItems = dataSync.getAllRemoteItemsModifiedSince(lastServerSyncTime);
    if (remoteModifiedItems == null) {
      LogUtils.d(getClass(), "No remote items found.");
    } else {
      LogUtils.d(getClass(), remoteModifiedItems.size() + " items found on server.");
      // for every modified item, check locally
      for (R remoteModifiedItem : remoteModifiedItems) {
        // check if local exists with same sync-id
        String syncId = remoteModifiedItem.getObjectId();

        L localItem = dataSync.findLocalItemBySyncId(syncId);
        if (localItem != null) {
          // exists locally -> refresh it
          long localItemId = localItem.getId();
          LogUtils.d(getClass(), "Local item [id:" + localItemId + "] exists for " + "[sync-id:" + syncId +
              "]. Do update.");
          // A dirty local item is still overwritten by the remote version below; only a warning is
          // logged.
          if (localItem.isDirty()) {
            // TODO: manage dirty. well manage, update on server.
            LogUtils.w(getClass(), "Local item is dirty.");
          }

          dataSync.saveRemoteItemLocallyFrom(remoteModifiedItem, localItem);
        } else {
          // not exists -> save it locally
          LogUtils.d(getClass(), "No local item for [sync-id:" + syncId + "]. Save it locally.");
          dataSync.saveRemoteItemLocally(remoteModifiedItem);
        }
      }
    }
  }

  /**
   * Per-item ParseExceptions while fetching or updating are logged and skipped. Items with no
   * remote copy, or whose update failed, are skipped and stay dirty. Everything collected is then
   * saved in one batch.
   */
  private void processDirtyLocalItems() throws ParseException {
    List<L> dirtyItems = dataSync.findAllOnlyDirtyItems();
    Map<L, R> itemsToSaved = new HashMap<>();
    for (L dirtyItem : dirtyItems) {
      String syncId = dirtyItem.getSyncId();
      try {
        R remoteItem = dataSync.getRemoteItemById(syncId);
        if (remoteItem == null) {
          LogUtils.w(getClass(), "local [" + dirtyItem + "] has no remote item -> it's a new item");
          continue;
        }
        remoteItem = dataSync.updateRemoteItem(remoteItem, dirtyItem);
        if (remoteItem != null) {
          itemsToSaved.put(dirtyItem, remoteItem);
        }
      } catch (ParseException e) {
        LogUtils.error(getClass(), e);
      }
    }
    // save all
    List<ParseObject> remoteItemsToSaveOnParse = new ArrayList<>(itemsToSaved.values());
    if (!remoteItemsToSaveOnParse.isEmpty()) {
      // A ParseException here propagates before any dirty flag is reset.
      ParseObject.saveAll(remoteItemsToSaveOnParse);
    }
    // reset locally dirty flag of the items saved remotely
    for (L dirtyItem : itemsToSaved.keySet()) {
      // check if item itself is not dirty
      L currentLocalItem = dataSync.findLocalItemById(dirtyItem.getId());
      // The flag is cleared only if the stored item has not been modified since it was loaded, so
      // edits made during the sync stay dirty.
      if (currentLocalItem.getLastUpdate() == dirtyItem.getLastUpdate()) {
        dirtyItem.setDirty(false);
        dirtyItem.save();
      }
    }
  }

}
