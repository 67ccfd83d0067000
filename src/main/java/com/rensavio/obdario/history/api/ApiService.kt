/*
 * Declares ApiService as an empty interface with no methods.
 */
package com.rensavio.obdario.history.api

interface ApiService
