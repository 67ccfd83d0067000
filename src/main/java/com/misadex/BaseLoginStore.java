/*
 * Abstract subtype of AppScope that adds no members of its own.
 */
package com.misadex;

public abstract class BaseLoginStore extends AppScope {

}
