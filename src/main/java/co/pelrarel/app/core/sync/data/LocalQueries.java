/*
 * Static SQL helpers over Sprinkles Query, which the DataSync classes use to find local rows to
 * push or match. Single lookups return one model; list lookups return a CursorList over an open
 * cursor, which callers either turn into a list with asList or iterate and then close. The generic
 * methods build the table name from the model class's simple name. Column conventions: dirty = 1
 * marks local changes, a null sync_id marks rows never pushed, deleted is a soft-delete flag, and
 * a Type with parent null or 0 is a parent type while any other is a child type.
 */
package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.model.Type;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;

public class LocalQueries {

	/**
	 * Soft-deleted combinations (deleted = 1) are left out.
	 */
	public static CursorList<Combination> findAllCombinationNotDeletedByCollectionId(long collectionId) {
		return Query.many(Combination.class,
				"select * from combination where collection_id=? and deleted = 0", collectionId).get();
	}

	public static CursorList<CombinationCloth> findAllCombinationClothByCombinationId(final long idCombination) {
		return Query.many(CombinationCloth.class,
				"select * from combination_cloth where combination_id=?",
				idCombination).get();
	}

	public static CursorList<CombinationCloth> findAllCombinationCloth() {
		return Query.many(CombinationCloth.class, "select * from combination_cloth").get();
	}

	public static Brand findBrandByName(String brandName) {
		return Query.one(Brand.class, "select * from brand where name=?", brandName)
				.get();
	}

	public static <T extends Model> T findById(final long id, final Class<T> clazz) {
		// The simple name is used as written, e.g. "Cloth"; SQLite table names are not
		// case-sensitive, so it matches the table. CombinationDataSync treats a null result as a
		// missing row.
		return Query.one(clazz, "select * from " + clazz.getSimpleName() + " where id=?", id).get();
	}
	
	public static <T extends Model> T findBySyncId(final String syncId, final Class<T> clazz) {
		return Query.one(clazz, "select * from " + clazz.getSimpleName() + " where sync_id=?",
				syncId).get();
	}

	// TODO : factorize this with clause
	public static CursorList<Type> findAllDirtyTypes() {
		// Child types only: parent must be set and non-zero.
		return Query.many(
				Type.class,
				"select * from type where dirty = 1 and parent is not null and parent != 0").get();
	}

	public static CursorList<Type> findAllDirtyParentTypes() {
		// Parent types only: parent is null or 0, the complement of findAllDirtyTypes.
		return Query.many(
				Type.class,
				"select * from type where dirty = 1 and (parent is null or parent = 0)").get();
	}
	
	/**
	 * Returns all dirty items which already have a syncId
	 * @param clazz
	 */
	public static <T extends Model> CursorList<T> findAllDirtyOnly(final Class<T> clazz) {
		// The type table mixes parent and child types, which are pushed through the separate
		// parent-aware queries, so the generic query refuses Type.
		if(clazz.equals(Type.class)){
			throw new IllegalArgumentException("this method doesn't manage Type class");
		}
		// Both conditions must hold, so dirty rows without a sync id are left to findAllNewItems.
		// Example: dirty = 1 with sync_id "x" is returned; dirty = 1 with a null sync_id is not.
		return Query
				.many(clazz,
						"select * from " + clazz.getSimpleName().toLowerCase() + " where dirty = 1 and sync_id is not null")
				.get();
	}

	public static <T extends Model> CursorList<T> findAllNewItems(final Class<T> clazz) {
		// No dirty check: any row without a sync id counts as new.
		return Query.many(clazz, "select * from " + clazz.getSimpleName().toLowerCase() + " where sync_id is null").get();
	}
	public static CursorList<Type> findAllNewTypes() {
		// Like findAllNewItems, but restricted to child types.
		return Query.many(
				Type.class,
				"select * from type where sync_id is null and parent is not null and parent != 0").get();
	}

	public static CursorList<Type> findAllNewParentTypes() {
		return Query.many(
				Type.class,
				"select * from type where sync_id is null and (parent is null or parent = 0)").get();
	}
	
	public static CursorList<Combination> findAllCombinationDeleted() {
		return Query.many(Combination.class, "select * from combination where deleted = 1").get();
	}

	public static CursorList<Cloth> findAllClothDeleted() {
		return Query
				.many(Cloth.class, "select * from cloth where deleted = 1")
				.get();
	}

	public static <T extends Model> CursorList<T> findAllDeleted(final Class<T> clazz) {
		return Query.many(clazz, "select * from " + clazz.getSimpleName() + " where deleted = 1").get();
	}
	public static <T extends Model> CursorList<T> findAllNotDeleted(final Class<T> clazz) {
		return Query.many(clazz, "select * from " + clazz.getSimpleName() + " where deleted = 0").get();
	}

	/**
	 * Return only not deleted {@link Type} which have no parent, ordered by name
	 */
	public static CursorList<Type> findAllParentTypesNotDeletedOrderByName() {
		return Query.many(
				Type.class,
				"select * from type where deleted = 0 and (parent is null or parent = 0) order by name")
				.get();
	}

	/**
	 * Return {@link Type} whose parent is the given parent
	 */
	public static CursorList<Type> findAllTypesByParentId(final long id) {
		// Returns children regardless of their deleted flag.
		return Query.many(Type.class, "select * from type where parent=?", id).get();
	}

	/**
	 * Return ALL items of the given class
	 */
	public static <T extends Model> CursorList<T> findAll(final Class<T> clazz) {
		// Includes soft-deleted rows.
		return Query.all(clazz).get();
	}

	/**
	 * Return ONLY {@link Type} having a parent
	 */
	public static CursorList<Type> findAllTypes() {
		return Query.many(
				Type.class,
				"select * from type where parent is not null and parent != 0").get();
	}

	/**
	 * Return ONLY no Parent {@link Type}
	 */
	public static CursorList<Type> findAllParentTypes() {
		return Query.many(Type.class,
				"select * from type where parent is null or parent = 0")
				.get();
	}

}
