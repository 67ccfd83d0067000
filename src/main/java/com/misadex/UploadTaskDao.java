package com.misadex;

/**
 * A user's upload tasks under the name the publish screen uses; see TaskDao.
 */
public class UploadTaskDao extends TaskDao {

    public UploadTaskDao(String userId) {
        super(userId);
    }

    /**
     * Each call makes a new instance; nothing is cached per user.
     */
    public static UploadTaskDao forUser(String userId) {
        return new UploadTaskDao(userId);
    }
}
