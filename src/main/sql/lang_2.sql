-- Spanish (language 2): the festival's texts translated, and the app's texts.
UPDATE Venues SET title = 'Escenario del Puerto', subtitle = 'Muelle 4', description = 'El gran escenario al aire libre junto al agua.' WHERE _id = 1;
UPDATE Venues SET title = 'Carpa del Faro', subtitle = 'Césped norte', description = 'Un escenario cubierto para los grupos más tranquilos.' WHERE _id = 2;
UPDATE Venues SET title = 'Sala de Calderas', subtitle = 'Almacén viejo', description = 'El club nocturno del almacén viejo.' WHERE _id = 3;
UPDATE Series SET title = 'Programa principal', subtitle = 'Cada día', description = 'Los conciertos de los días del festival.' WHERE _id = 1;
UPDATE Series SET title = 'Sesiones de noche', subtitle = 'Después de medianoche', description = 'DJs y directos hasta la madrugada.' WHERE _id = 2;
UPDATE Series SET title = 'Programa profesional', subtitle = 'Para profesionales', description = 'Showcases y encuentros para el sector musical.' WHERE _id = 3;
UPDATE Events SET title = 'Noche de apertura', description = 'El festival se abre con tres grupos junto al agua.' WHERE _id = 1;
UPDATE Events SET title = 'Sesiones en la carpa', description = 'Cantautores y grupos pequeños.' WHERE _id = 2;
UPDATE Events SET title = 'Viernes en el puerto', description = 'Los grandes conciertos del viernes.' WHERE _id = 3;
UPDATE Events SET title = 'Noche en la Sala de Calderas', description = 'Bailar hasta que salga el sol.' WHERE _id = 4;
UPDATE Events SET title = 'Fiesta de clausura', description = 'El último concierto del festival.' WHERE _id = 5;
UPDATE Events SET title = 'Tarde en el jardín', description = 'Canciones tranquilas en el césped.' WHERE _id = 7;
UPDATE Events SET title = 'Almuerzo de showcases', description = 'Grupos nuevos tocan para el sector musical.' WHERE _id = 8;
UPDATE Events SET title = 'Encuentro del sector', description = 'Programadores y sellos conocen a los grupos.' WHERE _id = 9;
INSERT INTO Texts VALUES
 (1, 0, 'Northwind Festival'),
 (100, 0, 'Compartir'),
 (101, 0, 'Cancelar'),
 (105, 0, 'Cerrar'),
 (110, 0, 'Cargando…'),
 (112, 0, 'Todavía no hay nada que mostrar.'),
 (114, 0, 'Compartir con'),
 (116, 0, 'No hay nada'),
 (119, 0, 'Ahora'),
 (1021, 0, 'Facebook'),
 (4412, 0, 'Sin recordatorio'),
 (4802, 0, 'No se ha podido publicar en %s. Vuelve a intentarlo.'),
 (20008, 0, '%d horas'), (20008, 1, '%d hora'),
 (20009, 0, '%d minutos'), (20009, 1, '%d minuto'),
 (100001, 0, '1001'),
 (100025, 0, '2'), (100026, 0, '1'), (100027, 0, '3'), (100028, 0, '1'),
 (100035, 0, 'switch,days,participants,venues,maps,news,discover,series,month,quizaudio,taquin,musicrecommender,qrcode,augmentedreality,fbcheckins,fbplaces,form'),
 (100036, 0, 'switch,days,events,venues,maps,infos,soundcloud,deezerplaylist,deezerradio,radio,rdio,videos,albums,twitter,facebook,instagram,myfestival'),
 (100100, 0, 'Abrir el menú'),
 (100101, 0, 'Atrás'),
 (100102, 0, 'Qué pasa ahora'),
 (100103, 0, 'Mi festival'),
 (100400, 0, 'Festivales,Días,Artistas,Entradas,Mapas,Noticias,Información,Marco de fotos,Red,Medios,Spotify,Profesionales'),
 (1001, 5, 'Entradas'),
 (1001, 4, '<h1>Entradas</h1><p>Las entradas de día y los abonos de tres días se venden en la puerta del puerto a partir de las 16:00.</p>');
