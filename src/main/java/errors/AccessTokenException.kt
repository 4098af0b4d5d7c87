package errors

/**
 * A token request that failed for a known reason. The token manager reads errorType to decide
 * between signing out, dropping the aesop token and retrying.
 */
class AccessTokenException(val errorType: ErrorType, val errorMessage: String) : Exception(errorMessage)
