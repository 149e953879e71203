/*
 * Groups a project's name, location, leader contact, control mode and its top-level
 * BusinessAreaBean areas.
 */
package com.tuya.smart.family.lighting.bean

data class BusinessProjectBean(
        val name: String,
        val geoName: String,
        val lon: Double,
        val lat: Double,
        val leaderName: String,
        val leaderMobile: String,
        val controlMode: String,
        val areas: MutableList<BusinessAreaBean>
)
