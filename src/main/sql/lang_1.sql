-- Catalan (language 1): the festival's texts translated, and the app's texts.
UPDATE Venues SET title = 'Escenari del Port', subtitle = 'Moll 4', description = 'El gran escenari a l''aire lliure vora l''aigua.' WHERE _id = 1;
UPDATE Venues SET title = 'Carpa del Far', subtitle = 'Gespa nord', description = 'Un escenari cobert per als grups més tranquils.' WHERE _id = 2;
UPDATE Venues SET title = 'Sala de Calderes', subtitle = 'Magatzem vell', description = 'El club de nit del magatzem vell.' WHERE _id = 3;
UPDATE Series SET title = 'Programa principal', subtitle = 'Cada dia', description = 'Els concerts dels dies del festival.' WHERE _id = 1;
UPDATE Series SET title = 'Sessions de nit', subtitle = 'Després de mitjanit', description = 'DJs i directes fins a la matinada.' WHERE _id = 2;
UPDATE Series SET title = 'Programa professional', subtitle = 'Per a professionals', description = 'Showcases i trobades per al sector musical.' WHERE _id = 3;
UPDATE Events SET title = 'Nit d''obertura', description = 'El festival s''obre amb tres grups vora l''aigua.' WHERE _id = 1;
UPDATE Events SET title = 'Sessions a la carpa', description = 'Cantautors i grups petits.' WHERE _id = 2;
UPDATE Events SET title = 'Divendres al port', description = 'Els grans concerts del divendres.' WHERE _id = 3;
UPDATE Events SET title = 'Nit a la Sala de Calderes', description = 'Ballar fins que surti el sol.' WHERE _id = 4;
UPDATE Events SET title = 'Festa de cloenda', description = 'L''últim concert del festival.' WHERE _id = 5;
UPDATE Events SET title = 'Tarda al jardí', description = 'Cançons tranquil·les a la gespa.' WHERE _id = 7;
UPDATE Events SET title = 'Dinar de showcases', description = 'Grups nous toquen per al sector musical.' WHERE _id = 8;
UPDATE Events SET title = 'Trobada del sector', description = 'Programadors i segells coneixen els grups.' WHERE _id = 9;
INSERT INTO Texts VALUES
 (1, 0, 'Northwind Festival'),
 (100, 0, 'Comparteix'),
 (101, 0, 'Cancel·la'),
 (105, 0, 'Tanca'),
 (110, 0, 'S''està carregant…'),
 (112, 0, 'Encara no hi ha res a mostrar.'),
 (114, 0, 'Comparteix amb'),
 (116, 0, 'No hi ha res'),
 (119, 0, 'Ara'),
 (1021, 0, 'Facebook'),
 (4412, 0, 'Cap recordatori'),
 (4802, 0, 'No s''ha pogut publicar a %s. Torna-ho a provar.'),
 (20008, 0, '%d hores'), (20008, 1, '%d hora'),
 (20009, 0, '%d minuts'), (20009, 1, '%d minut'),
 (100001, 0, '1001'),
 (100025, 0, '2'), (100026, 0, '1'), (100027, 0, '3'), (100028, 0, '1'),
 (100035, 0, 'switch,days,participants,venues,maps,news,discover,series,month,quizaudio,taquin,musicrecommender,qrcode,augmentedreality,fbcheckins,fbplaces,form'),
 (100036, 0, 'switch,days,events,venues,maps,infos,soundcloud,deezerplaylist,deezerradio,radio,rdio,videos,albums,twitter,facebook,instagram,myfestival'),
 (100100, 0, 'Obre el menú'),
 (100101, 0, 'Enrere'),
 (100102, 0, 'Què passa ara'),
 (100103, 0, 'El meu festival'),
 (100400, 0, 'Festivals,Dies,Artistes,Entrades,Mapes,Notícies,Informació,Marc de fotos,Xarxa,Mitjans,Spotify,Professionals'),
 (1001, 5, 'Entrades'),
 (1001, 4, '<h1>Entrades</h1><p>Les entrades de dia i els abonaments de tres dies es venen a la porta del port a partir de les 16:00.</p>');
