package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A love-tree card sent in a chat.
 */
public class LoveTreeEntity implements Serializable {
}
