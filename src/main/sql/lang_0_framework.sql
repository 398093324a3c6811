-- English (language 0): texts of the shared screens (web pages, sharing, links).
INSERT INTO Texts VALUES
 (3, 0, 'The %s app'),
 (5, 0, 'I plan my days at %s with its app: %s'),
 (1428, 0, 'No app can open this.'),
 (3403, 0, 'The web page needs an internet connection.'),
 (5020, 0, 'No app can share this.'),
 (110016, 0, 'market://details?id=deezer.android.app&referrer=utm_source%3Dfestivalname');
