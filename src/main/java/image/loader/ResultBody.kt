/*
 * Sealed root for result bodies; subclasses must share its package and module.
 */
package image.loader

sealed class ResultBody
