/*
 * Hands out Long values from one method, generateNumber.
 */
package com.zalnobex.domain.device

interface RandomNumbersGenerator {

    fun generateNumber(): Long
}
