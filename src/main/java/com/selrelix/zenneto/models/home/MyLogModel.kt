/*
 * Groups a list of log items under one date string.
 */
package com.selrelix.zenneto.models.home

import java.util.ArrayList

data class MyLogModel(
    var date : String?,
    var list : ArrayList<MylogModelItem>?
)
