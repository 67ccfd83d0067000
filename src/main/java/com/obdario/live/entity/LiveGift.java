/*
 * Describes one gift sent in a live room: who sends and receives it, which gift it is, how many,
 * and how it should be animated. Every value that comes from the server is held as text, while the
 * two boolean flags are local markers that default to false. Getters and setters pass values
 * straight through with no checks.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveGift implements Serializable {

    /**
     * Sender and receiver appear twice, as ids and avatars here and as giftSender and giftReceiver
     * below. The class keeps these fields independent and never fills one from another.
     */
    public String giftSenderId;
    public String giftReceiverId;
    public String giftReceiverAvatar;
    public String giftSenderAvatar;
	public String id;
	public String name;
	public String price;
	public String image;
    /**
     * giftCount, anim_type and giftNum start as "0" rather than null, so code that reads them
     * before any value is set gets a parseable number instead of null.
     */
    public String giftCount = "0";
    public String version;
    public String anim_type = "0";
    public String multi;
    public String giftNum = "0";
    public String sendAnchorOrViceA;
    public String giftSender;
    public String giftReceiver;

    /**
     * The field and its getter share the name isFromBlindBox, which Java allows because fields and
     * methods live in separate namespaces. The setter is named setFromBlindBox.
     */
    public boolean isFromBlindBox = false;
    public boolean mustPlay = false;

	public String getGiftSenderId() {
		return giftSenderId;
	}

	public void setGiftSenderId(String giftSenderId) {
		this.giftSenderId = giftSenderId;
	}

	public String getGiftReceiverId() {
		return giftReceiverId;
	}

	public void setGiftReceiverId(String giftReceiverId) {
		this.giftReceiverId = giftReceiverId;
	}

	public String getGiftReceiverAvatar() {
		return giftReceiverAvatar;
	}

	public void setGiftReceiverAvatar(String giftReceiverAvatar) {
		this.giftReceiverAvatar = giftReceiverAvatar;
	}

	public String getGiftSenderAvatar() {
		return giftSenderAvatar;
	}

	public void setGiftSenderAvatar(String giftSenderAvatar) {
		this.giftSenderAvatar = giftSenderAvatar;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getSendAnchorOrViceA() {
        return sendAnchorOrViceA;
    }

    public void setSendAnchorOrViceA(String sendAnchorOrViceA) {
        this.sendAnchorOrViceA = sendAnchorOrViceA;
    }

    public String getGiftSender() {
        return giftSender;
    }

    public void setGiftSender(String giftSender) {
        this.giftSender = giftSender;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public boolean isFromBlindBox() {
        return isFromBlindBox;
    }

    /**
     * The parameter name differs from the field, so the plain assignment writes the field without
     * needing this.
     */
    public void setFromBlindBox(boolean fromBlindBox) {
        isFromBlindBox = fromBlindBox;
    }

    public boolean isMustPlay() {
        return mustPlay;
    }

    public void setMustPlay(boolean mustPlay) {
        this.mustPlay = mustPlay;
    }
}
