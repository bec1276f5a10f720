/*
 * Holds one shared user information entity behind a lazily created instance, so any caller can
 * read what another has set.
 */
package com.lorranor.intelligence.utils;

import com.lorranor.intelligence.entity.user.UserInformationEntity;

public class UserInformationUtils {
    private static UserInformationUtils userInformationUtils;
    /**
     * Starts as an empty entity, so getUserInformationEntity returns non-null until a caller sets
     * null.
     */
    private UserInformationEntity userInformationEntity = new UserInformationEntity();



    public static UserInformationUtils getUserInformationUtils() {
        synchronized (String.class) {
            if (null == userInformationUtils) {
                synchronized (String.class) {
                    userInformationUtils = new UserInformationUtils();
                }
            }
        }
        return userInformationUtils;
    }



    public UserInformationEntity getUserInformationEntity() {
        return userInformationEntity;
    }

    public void setUserInformationEntity(UserInformationEntity userInformationEntity) {
        this.userInformationEntity = userInformationEntity;
    }
}
