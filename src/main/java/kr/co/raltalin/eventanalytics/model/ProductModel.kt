/*
 * Holds a product's code, name, price and type; print sends each field to EventLogger, showing an
 * empty string for a null code or name.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

class ProductModel(
    var code: String?,
    var name: String?,
    var price: Int = 0,
    var type: ProductType = ProductType.ETC
): ModelProtocol {
    /**
     * Accepts every instance, including null code and name.
     */
    override fun validate(): Boolean {
        return true
    }

    override fun print() {
        EventLogger.logDebugIndented("ProductModel.code: ${code ?: ""}")
        EventLogger.logDebugIndented("ProductModel.name: ${name ?: ""}")
        EventLogger.logDebugIndented("ProductModel.price: ${price}")
        EventLogger.logDebugIndented("ProductModel.type: ${type.value}")
    }
}
