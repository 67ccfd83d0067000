/*
 * A class with no fields, holding no domain names or endpoints.
 */
package com.misadex;

public class ApiDomains {
}
