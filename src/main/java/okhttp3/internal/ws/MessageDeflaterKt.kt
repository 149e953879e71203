package okhttp3.internal.ws

import okio.ByteString
import okio.ByteString.Companion.decodeHex

/**
 * Only the last 4 of the 5 empty-block octets (00 00 ff ff) are dropped; the first octet stays
 * because it carries the block's header bits.
 */
private const val LAST_OCTETS_COUNT_TO_REMOVE_AFTER_DEFLATION = 4

/**
 * An endpoint uses the following algorithm to compress a message.
 * 1.  Compress all the octets of the payload of the message using DEFLATE.
 *
 * 2.  If the resulting data does not end with an empty DEFLATE block
 *     with no compression (the "BTYPE" bits are set to 00), append an
 *     empty DEFLATE block with no compression to the tail end.
 *
 * 3.  Remove 4 octets (that are 0x00 0x00 0xff 0xff) from the tail end.
 *     After this step, the last octet of the compressed data contains
 *     (possibly part of) the DEFLATE header bits with the "BTYPE" bits
 *     set to 00.
 */
@JvmField
internal val EMPTY_DEFLATE_BLOCK: ByteString = "000000ffff".decodeHex()
