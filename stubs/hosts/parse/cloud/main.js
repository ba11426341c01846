// Cloud code of the Parse stand-in: the "now" function the sync calls, and a guard on _User.hasFreeSync.
Parse.Cloud.define('now', () => new Date());
Parse.Cloud.beforeSave(Parse.User, request => {
	if (!request.master && request.object.dirtyKeys().includes('hasFreeSync')) {
		throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'hasFreeSync is server-managed');
	}
});
