package y8

/** The answer to the recommend-dealer survey submission; the screen only checks it succeeded. */
class SubmitResponse
