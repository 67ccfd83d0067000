package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A "please send me this gift" request inside a chat.
 */
public class NeedGiftChatBean implements Serializable {
}
