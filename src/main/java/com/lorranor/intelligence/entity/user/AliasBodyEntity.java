/*
 * Builds the JSON body that sets a friend's alias, holding the new alias and the friend's id, both
 * as strings.
 */
package com.lorranor.intelligence.entity.user;

/**
 * 修改好友备注请求体, sent as JSON.
 */
public class AliasBodyEntity {

    private String friendAlias;
    private String friendId;

    /**
     * The empty constructor leaves both fields null for field-by-field filling.
     */
    public AliasBodyEntity() {
    }

    /**
     * The alias comes first and the id second; both are Strings, so swapped arguments still
     * compile.
     */
    public AliasBodyEntity(String friendAlias, String friendId) {
        this.friendAlias = friendAlias;
        this.friendId = friendId;
    }

    @Override
    public String toString() {
        return "AliasBodyEntity{" +
                "friendAlias='" + friendAlias + '\'' +
                ", friendId='" + friendId + '\'' +
                '}';
    }

    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
