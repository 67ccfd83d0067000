package com.misadex;

/** The gift member list screen's view contract: GiftUsersView under the name the screen implements. */
public interface GiftMemberListView extends GiftUsersView {

}
