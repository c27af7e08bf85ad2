/*
 * Plain holder for one log entry; attach is the only field that must be non-null.
 */
package com.selrelix.zenneto.models.home

class MylogModelItem (
    var no : Int?,
    var program_id : String?,
    var profileCode : String?,
    var content : String?,
    var attach : String,
    var regDay : Int?,
    var regDate : String?,
    var date : String?,
    var time : String?,
    var type : String?,
    var emoticon: GonggamAttachModel?
){

}
