/*
 * A search keyword paired with a page index that starts at zero.
 */
package com.walletconnect

class SearchRequest(var searchKeyword: String) {

    var pageIndex = 0

}
