package com.misadex;

public class FamilyInvitedProvider {
    public FamilyInvitedProvider(ChatActionListener p0) {
    }
}
