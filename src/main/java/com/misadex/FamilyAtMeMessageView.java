package com.misadex;

public interface FamilyAtMeMessageView {

}
