/*
 * Describes one media source entry with payment, login, billing and logging fields, parsed from
 * JSON by Jackson and passed between Android components as a Parcelable. Parcelling is positional.
 * writeToParcel writes fifteen strings and one byte, and the parcel constructor must read them
 * back in exactly that order, with the byte eleventh.
 */
package com.selrelix.zenneto.models.podcast

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown input keys are ignored, and null or empty strings are dropped when serializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class MediasourcelistItem(

	@JsonProperty("mediaurl")
	val mediaurl: String? = null,

	@JsonProperty("required_payment")
	val requiredPayment: String? = null,

	@JsonProperty("payment_text")
	val paymentText: String? = null,

	@JsonProperty("ad_skip_billing_url")
	val adSkipBillingUrl: String? = null,

	@JsonProperty("billing_url")
	val billingUrl: String? = null,

	@JsonProperty("medianame")
	val medianame: String? = null,

	@JsonProperty("required_login")
	val requiredLogin: String? = null,

	@JsonProperty("mediarscuse")
	val mediarscuse: String? = null,

	@JsonProperty("download_amount")
	val downloadAmount: String? = null,

	@JsonProperty("default")
	val jsonMemberDefault: String? = null,

	@JsonProperty("download")
	val download: Boolean = false,

	@JsonProperty("mediarscid")
	val mediarscid: String? = null,

	@JsonProperty("filename")
	val filename: String? = null,

	@JsonProperty("stream_amount")
	val streamAmount: String? = null,

	@JsonProperty("start_log_url")
	val startLogUrl: String? = null,

	@JsonProperty("bill_yn")
	val billYn: String? = null
):Parcelable{
	constructor(parcel: Parcel) : this(
			parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readByte() != 0.toByte(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString(),
	parcel.readString()) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(mediaurl)
		parcel.writeString(requiredPayment)
		parcel.writeString(paymentText)
		parcel.writeString(adSkipBillingUrl)
		parcel.writeString(billingUrl)
		parcel.writeString(medianame)
		parcel.writeString(requiredLogin)
		parcel.writeString(mediarscuse)
		parcel.writeString(downloadAmount)
		parcel.writeString(jsonMemberDefault)
		// This write must stay between jsonMemberDefault and mediarscid so that the constructor's
		// readByte lines up with it.
		parcel.writeByte(if (download) 1 else 0)
		parcel.writeString(mediarscid)
		parcel.writeString(filename)
		parcel.writeString(streamAmount)
		parcel.writeString(startLogUrl)
		parcel.writeString(billYn)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up this CREATOR to rebuild items from a parcel. newArray returns an all-null
	 * array of the requested size.
	 */
	companion object CREATOR : Parcelable.Creator<MediasourcelistItem> {
		override fun createFromParcel(parcel: Parcel): MediasourcelistItem {
			return MediasourcelistItem(parcel)
		}

		override fun newArray(size: Int): Array<MediasourcelistItem?> {
			return arrayOfNulls(size)
		}
	}
}
