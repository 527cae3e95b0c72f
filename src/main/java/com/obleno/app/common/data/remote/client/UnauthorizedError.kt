package com.obleno.app.common.data.remote.client

import java.io.IOException

/**
 * Исключение для неавторизованных запросов.
 */
class UnauthorizedError(message: String) : IOException(message)
