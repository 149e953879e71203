/*
 * Outcomes of a delete: success, network error, or sub-level error.
 */
package com.tuya.smart.family.lighting.common

enum class DeleteStatus {
    SUCCESS,
    ERROR_NETWORK,
    ERROR_SUB_LEVEL
}
