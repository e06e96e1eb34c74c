/*
 * A message's title, description, id, platform and payload, each nullable, plus an integer
 * pass-through value.
 */
package message

class RemoteMessage(
    val title: String?,
    val description: String?,
    val msgId: String?,
    val platform: String?,
    val payload: String?,
    val passThrough: Int
)
