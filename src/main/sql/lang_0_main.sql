-- English (language 0): texts of the main screen (action bar, left and right menus) and of the first screens of its features.
INSERT INTO Texts VALUES
 (20051, 0, 'Information,The festival|1002-1003$The app|165-1656'),
 (1002, 5, 'Getting there'),
 (1002, 4, '<h1>Getting there</h1><p>The festival is at the old harbour. Trams 12 and 13 stop at the gate.</p>'),
 (1003, 5, 'Food and drink'),
 (1003, 4, '<h1>Food and drink</h1><p>Food stalls open at 16:00 by the Lighthouse Tent. Water is free at the bars.</p>');
