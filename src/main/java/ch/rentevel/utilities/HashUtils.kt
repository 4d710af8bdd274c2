/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as uppercase hex;
 * the four public functions differ only in the algorithm they pass.
 */
package ch.rentevel.utilities

import java.security.MessageDigest

object HashUtils {
    private fun digest(algorithm: String, input: String): String {
        val md = MessageDigest.getInstance(algorithm)
        val hashBytes = md.digest(input.toByteArray())

        return with(StringBuilder(hashBytes.size * 2)) {
            val hex = "0123456789ABCDEF"

            hashBytes.forEach {
                // Each byte yields two hex digits, high nibble first; for byte -1 both expressions
                // give 15, so it prints FF.
                append(hex[it.toInt() shr 4 and 0xF])
                append(hex[it.toInt() and 0xF])
            }
            this.toString()
        }
    }

    fun md5(input: String): String = digest("MD5", input)
    fun sha1(input: String): String = digest("SHA-1", input)
    fun sha256(input: String): String = digest("SHA-256", input)
    fun sha512(input: String): String = digest("SHA-512", input)
}
