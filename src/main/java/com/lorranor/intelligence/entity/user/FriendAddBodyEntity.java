/*
 * Carries the two values of a friend invitation, the alias to give the friend and the invited
 * username, with getters, setters and a toString that prints both in quotes.
 */
package com.lorranor.intelligence.entity.user;

public class FriendAddBodyEntity {

    /**
     * 好友昵称
     */
    private String friendAlias;

    /**
     * 邀请好友名称
     */
    private String friendUsername;

    @Override
    public String toString() {
        return "FriendAddBodyEntity{" +
                "friendAlias='" + friendAlias + '\'' +
                ", friendUsername='" + friendUsername + '\'' +
                '}';
    }

    /**
     * This is the only constructor, so Java supplies no no-argument one; either value may still be
     * null, and toString then prints 'null' inside the quotes.
     */
    public FriendAddBodyEntity(String friendAlias, String friendUsername) {
        this.friendAlias = friendAlias;
        this.friendUsername = friendUsername;
    }

    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }
}
