-- Spanish (language 2): texts of the shared screens (web pages, sharing, links).
INSERT INTO Texts VALUES
 (3, 0, 'La app del %s'),
 (5, 0, 'Organizo mis días en el %s con su app: %s'),
 (1428, 0, 'Ninguna app puede abrir esto.'),
 (3403, 0, 'La página web necesita conexión a internet.'),
 (5020, 0, 'Ninguna app puede compartir esto.'),
 (110016, 0, 'market://details?id=deezer.android.app&referrer=utm_source%3Dfestivalname');
