/*
 * Holds AppPromoteItem entries so that Gson can parse a JSON array directly.
 */
package com.of.giveawaypickerig.data.entity.status

import java.util.ArrayList

class AppPromote : ArrayList<AppPromoteItem>()
