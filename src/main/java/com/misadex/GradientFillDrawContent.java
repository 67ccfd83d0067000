package com.misadex;

/**
 * No fields or methods; instances carry only their type.
 */
public class GradientFillDrawContent {
}
