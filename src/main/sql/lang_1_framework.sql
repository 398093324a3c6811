-- Catalan (language 1): texts of the shared screens (web pages, sharing, links).
INSERT INTO Texts VALUES
 (3, 0, 'L''app del %s'),
 (5, 0, 'Organitzo els meus dies al %s amb la seva app: %s'),
 (1428, 0, 'Cap app no pot obrir això.'),
 (3403, 0, 'La pàgina web necessita connexió a internet.'),
 (5020, 0, 'Cap app no pot compartir això.'),
 (110016, 0, 'market://details?id=deezer.android.app&referrer=utm_source%3Dfestivalname');
